/*
 * Base activity for screens that share content to WeChat. On creation it subscribes to WxShareBean
 * events from RxBus and shows a success or failure toast for each one. dealWxShareBeanImg loads
 * the item's image with Glide, and the Glide callbacks post a Handler message that attaches the
 * bitmap, or null on failure, before doShareAction sends the item. The showShareDialog overloads
 * and shareApp open the share dialog through ShareDialogUtil. onDestroy stops pending messages,
 * the image load and the bus subscription.
 */
package com.selvirix.normal.module.share.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.selvirix.normal.R;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.listener.IHttpListener;
import com.selvirix.normal.module.share.ShareDialogUtil;
import com.selvirix.normal.module.share.ShareWxSendUtil;
import com.selvirix.normal.module.share.entity.ShareWxItem;
import com.selvirix.normal.module.share.entity.WxShareBean;
import com.selvirix.normal.module.share.listener.IOnRefreshListener;
import com.selvirix.normal.ui.base.BaseActivity;
import com.selvirix.normal.util.base.RxBus;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 1：继承这个
 * 2：initWxRx () 已在本类 onCreate 中调用；
 * 3：在OnDestory中优化内存已经实现
 * 4：share分享界面调用 showShareDialog
 * 5：直接调用分享shareApp
 */
public  abstract class  ShareBasicActivity extends BaseActivity {
    /**
     * Created by initWxRx to hold the RxBus subscription, so it stays null until onCreate has run.
     */
    public CompositeDisposable compositeDisposable;

    /**
     * Item waiting for its image; set by dealWxShareBeanImg and read by the handler when the load
     * ends.
     */
    private ShareWxItem mShareImgItem;

    /**
     * Bitmap handed from the Glide success callback to the handler; it is reset to null when the
     * load fails.
     */
    private Bitmap mBitmap;

    /**
     * Kept so onDestroy can clear the load, because the load is started on the application context
     * and would not stop with the activity.
     */
    private SimpleTarget<Bitmap> mImgTarget;

    private boolean mDestroyed;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Once onDestroy has set the flag, any message still delivered is dropped, so no share
            // starts for a finished screen.
            if (mDestroyed) {
                return;
            }
            dismissProgressDialog();
            switch (msg.what) {
                // A what of 0 means the image loaded and the item is shared with it; a what of 1
                // means the load failed and the item is shared without a bitmap.
                case 0: {
                    mShareImgItem.setBitmap(mBitmap);
                    doShareAction(mShareImgItem);
                }
                    break;
                case 1: {
                    mShareImgItem.setBitmap(null);
                    doShareAction(mShareImgItem);
                }
                    break;
            }
        }
    };

    /**
     * Subclasses can override this to change how a prepared item is sent; by default it goes out
     * as a web-page share.
     */
    protected void doShareAction(ShareWxItem temp) {
        ShareWxSendUtil.shareWxWeb(this, temp);
    }

    public void dealWxShareBeanImg(ShareWxItem item) {
        mShareImgItem = item;
        // With an empty image URL no load starts, so this call leads to no share at all.
        if (!TextUtils.isEmpty(item.getImage())) {
            mImgTarget = Glide.with(BaseApps.getInstance())
                    .asBitmap()
                    .load(item.getImage())
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                            mBitmap = resource;
                            mHandler.sendEmptyMessage(0);

                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            mBitmap = null;
                            mHandler.sendEmptyMessage(1);
                        }
                    });
        }
    }

    public void showShareDialog(ShareWxItem item, IHttpListener shareListener){
        ShareDialogUtil.show(this,item,shareListener);
    }

    /**
     * Passes null as the share listener.
     */
    public void showShareDialog(ShareWxItem item, boolean showRefresh, boolean showTransfer, IOnRefreshListener listener){
        ShareDialogUtil.show(this,item,showRefresh,showTransfer,listener,null);
    }

    public void showShareDialog(ShareWxItem item, boolean showRefresh, boolean showTransfer, IOnRefreshListener listener, IHttpListener shareListener){
        ShareDialogUtil.show(this,item,showRefresh,showTransfer,listener,shareListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWxRx();
    }

    /**
     * Called once from onCreate. The subscription's Disposable is kept in compositeDisposable so
     * that onDestroy can release it.
     */
    public  void initWxRx() {

        compositeDisposable = new CompositeDisposable();
        RxBus.getInstance().toObservable(WxShareBean.class).subscribe(new Observer<WxShareBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);

            }

            @Override
            public void onNext(WxShareBean wxShareBean) {

                // Success or failure comes only from isShareSuccess, and every event produces one
                // toast.
                if (wxShareBean.isShareSuccess()) {

                    String[] tempArray = wxShareBean.getTransaction().split("\\|");

                    showToast("分享成功");
                } else {
                    showToast("分享失败");
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

    }

    public  void shareApp(String title,String content,String url,String type){
        ShareWxItem item = new ShareWxItem();
        item.setTitle(title);
        item.setUrl(url);
        item.setShareWholeUrl(url);
        item.setContent(content);
        // The bitmap is decoded from a bundled resource, so no network image load is needed before
        // sharing.
        item.setBitmap(BitmapFactory.decodeResource(this.getBaseContext().getResources(), R.mipmap.ic_o_zero));
        item.setShareType(0);
        item.setTransaction(type);
        // Hides the refresh entry, shows the transfer entry, and ignores both callbacks.
        showShareDialog(item,false,true,new IOnRefreshListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onTransfer() {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mDestroyed = true;
        // A null token matches every queued message and callback, so all of them are removed
        // whatever their what value.
        mHandler.removeCallbacksAndMessages(null);
        if (mImgTarget != null) {
            Glide.with(BaseApps.getInstance()).clear(mImgTarget);
            mImgTarget = null;
        }
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
    }
}
