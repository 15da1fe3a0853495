/*
 * Shows the share-target dialog and routes each choice the user taps. A WeChat friend or timeline
 * choice goes through doWxDeal, which for share types 0 and 1 first makes sure the item carries a
 * bitmap (already set, loaded by Glide from its image path, or the default logo) and then hands it
 * to ShareWxSendUtil. Copy puts the full share URL on the clipboard, and the s22 choice copies it
 * too and then launches through ShareS22SendUtil. The static fields carry the pending item, bitmap
 * and activity from the Glide callback to mHandler, so they always reflect the most recent share
 * request.
 */
package com.selvirix.normal.module.share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.listener.IHttpListener;
import com.selvirix.normal.module.share.dialog.ShareListDialogFragment;
import com.selvirix.normal.module.share.entity.ShareWxItem;
import com.selvirix.normal.module.share.listener.IOnRefreshListener;
import com.selvirix.normal.module.share.listener.IOnShareListener;
import com.selvirix.normal.module.share.util.BitmapUtil;
import com.selvirix.normal.util.base.ToastUtils;
import com.selvirix.normal.util.base.lg;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 分享
 */

public class ShareDialogUtil {


    /**
     * Item of the latest WeChat share, stored by doWxDeal and read by mHandler once the bitmap is
     * ready.
     */
    private static ShareWxItem mItem ;
    /**
     * Bitmap handed from the Glide callback or default-logo path to mHandler; set to null when
     * loading fails.
     */
    private static Bitmap mBitmap ;
    /**
     * Activity of the last show call, used by mHandler for sharing and toasts.
     */
    private static FragmentActivity mActivity ;
    /**
     * Dialog from the last show call; the QQ and onWWX callbacks read their activity from it.
     */
    private static ShareListDialogFragment dialogFragment;

    /**
     * Shorthand that hides the refresh and transfer buttons and passes no refresh listener.
     */
    public static void show(FragmentActivity activity, ShareWxItem item,IHttpListener shareListener) {
        show(activity,item,false,false,null,shareListener);
    }

    /**
     * A new dialog is created and shown on every call, and the static activity and dialog fields
     * are overwritten.
     */
    public static void show(FragmentActivity activity, ShareWxItem item,boolean isShowRefresh,boolean isShowTransfer,IOnRefreshListener refreshListener,IHttpListener shareListener) {
        mActivity = activity ;
        dialogFragment = ShareListDialogFragment.newInstance();
        dialogFragment.show(activity.getSupportFragmentManager(), "shareDialog");
        // The listener is attached after show(); each callback captures this call's activity, item
        // and listeners.
        dialogFragment.setListener(isShowRefresh,isShowTransfer, new IOnShareListener() {
            @Override public void onWX() {
                // Type 0 selects the friend-chat scene in ShareWxSendUtil; shareListener is told
                // of success as soon as dispatch starts, before any image load finishes.
                doWxDeal(activity, item, 0);
                if (null != shareListener) {
                    shareListener.onSuccess("");
                }
            }

            // Type 1 selects the timeline scene.
            @Override public void onWxCircle() {
                doWxDeal(activity, item, 1);
                if (null != shareListener) {
                    shareListener.onSuccess("");
                }
            }

            // This option and onWWX only show a not-ready toast and do not call shareListener.
            @Override public void onQQ() {
                ToastUtils.show( dialogFragment.getActivity(), "未就绪，请稍后再来~");
            }

            @Override public void onWWX() {
                ToastUtils.show( dialogFragment.getActivity(), "未就绪，请稍后再来~");
            }

            @Override
            public void onCopy() {
                ClipboardManager cmb = (ClipboardManager) activity.getSystemService(activity.CLIPBOARD_SERVICE);
                // The clipboard gets the full share URL, not the bare url field.
                cmb.setPrimaryClip(ClipData.newPlainText("Label",item.getShareWholeUrl()));
                ToastUtils.show(activity, "复制成功");
            }

            @Override public void onS22() {
                // The URL is copied first, so it is on the clipboard even when the s22 app is
                // missing and shareListener receives onError.
                ClipboardManager cmb = (ClipboardManager) activity.getSystemService(activity.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("Label",item.getShareWholeUrl()));
                ShareS22SendUtil.shareWxWeb(activity, item, new IHttpListener() {
                    @Override public void onSuccess(String msg) {
                        if (null != shareListener) {
                            shareListener.onSuccess("");
                        }
                    }

                    @Override public void onError(String msg) {
                        if (null != shareListener) {
                            shareListener.onError("");
                        }
                    }
                });
            }

            // Refresh and transfer are forwarded only when a refresh listener was given; otherwise
            // the taps do nothing.
            @Override public void onRefresh() {
                if(refreshListener!=null){
                    refreshListener.onRefresh();
                }
            }

            @Override
            public void onTransfer() {
                if(refreshListener!=null){
                    refreshListener.onTransfer();
                }
            }
        });
    }

    /**
     * The scene type is written into the item before it is stored, since every later send path
     * reads it from the item. Share types 0 (webpage) and 1 (image) need a bitmap; any other value
     * goes straight to a text share.
     */
    private static void doWxDeal(FragmentActivity activity, ShareWxItem item, int type){
        item.setType(type);
        mItem = item;
        //判断类型
        switch (item.getShareType()) {
            case 0:
            case 1:
                doTransferBitmap(activity,item);
                break;
            default:
                ShareWxSendUtil.shareWxWeb(mActivity,mItem);
                break;
        }
    }

    private static void doTransferBitmap(FragmentActivity activity,final ShareWxItem item){
        // A bitmap already on the item skips loading and sends at once.
        if(item.getBitmap()!=null) {
            ShareWxSendUtil.shareWxWeb(activity, item);
        }else {
            final String imagePath = item.getImage();
            if (!TextUtils.isEmpty(imagePath)) {
                // Glide is bound to the application object rather than the activity, so the load
                // is tied to the app instead of the activity's lifecycle.
                Glide.with(BaseApps.getInstance())
                        .asBitmap()
                        .load(imagePath)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                // The callback only stores the bitmap and posts message 0;
                                // mHandler attaches it to mItem and sends.
                                mBitmap = bitmap;
                                //发送消息
                                mHandler.sendEmptyMessage(0);
                            }

                            @Override
                            public void onLoadFailed(Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                mBitmap = null;
                                // Message 1 makes mHandler show a failure toast instead of
                                // sharing.
                                mHandler.sendEmptyMessage(1);
                            }
                        });
            } else {
                // With no image path, the default logo stands in and the share proceeds as if
                // loading succeeded.
                mBitmap = BitmapUtil.getDefaultLogo(activity);
                mHandler.sendEmptyMessage(0);
            }

        }
    }

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that loads
     * this class. Message 0 attaches mBitmap to mItem and shares; message 1 logs and toasts.
     */
    private static Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    mItem.setBitmap(mBitmap);
                    ShareWxSendUtil.shareWxWeb(mActivity,mItem);
                    break;
                case 1:
                    lg.d("ShareDialogUtil","图片转换bitmap失败");
                    ToastUtils.show(mActivity,"分享失败");
                    break;
            }
        }
    };

    /**
     * Dismisses the dialog from the last show call if one was created.
     */
    private void dismiss() {
        if (dialogFragment != null) {
            dialogFragment.dismiss();
        }
    }

}
