/*
 * Bottom-anchored dialog that shows share targets in a five-column grid and routes a tap to an
 * IOnShareListener. The caller creates it with newInstance and must set the listener and the
 * refresh and transfer flags before it is shown. onCreateDialog builds the grid from
 * BaseConstants.getShareList using those flags. Each tap calls the listener method that matches
 * the item's id and then dismisses the dialog.
 */
package com.selvirix.normal.module.share.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvirix.normal.R;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.constants.BaseConstants;
import com.selvirix.normal.dialog.base.BaseDialogFragment;
import com.selvirix.normal.module.share.base.StringItem;
import com.selvirix.normal.module.share.listener.IOnShareListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ShareListDialogFragment extends BaseDialogFragment {
    @BindView(R.id.rv)
    RecyclerView rv;

    /**
     * May be null; a tap then only dismisses the dialog.
     */
    private IOnShareListener mListener;
    private boolean mShowRefresh;
    private boolean mShowTransfer;
    public static ShareListDialogFragment newInstance() {
        return new ShareListDialogFragment();
    }

    /**
     * Hides both the refresh and transfer entries.
     */
    public void setListener(IOnShareListener listener) {
        setListener(false, false,listener);
    }

    /**
     * The Boolean parameters are unboxed into primitive fields, so passing null throws a
     * NullPointerException here.
     */
    public void setListener(Boolean showRefresh, Boolean showTransfer, IOnShareListener listener) {
        mListener = listener;
        mShowRefresh = showRefresh;
        mShowTransfer = showTransfer;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_share, null);
        // Binding must come before initListener, which uses the rv field that ButterKnife fills
        // in.
        ButterKnife.bind(this, view);
        initListener();
        builder.setView(view);
        builder.setCancelable(false);
        // DialogFragment applies its own cancelable flag to the dialog it hosts, so the
        // fragment-level true takes effect despite the builder's false.
        setCancelable(true);
        Dialog dialog = builder.create();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // With bottom gravity, y is an offset in pixels up from the bottom edge, and the width
        // spans the screen.
        wl.gravity = Gravity.BOTTOM;
        wl.y = 90;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
        dialog.show();
        return dialog;
    }

    private void initListener() {
        initShopRv();

    }


    private void initShopRv() {
        rv.setLayoutManager(new GridLayoutManager(BaseApps.getInstance(),5));
        // The entries come from BaseConstants.getShareList, so which ones appear depends on the
        // two flags as they stand when the dialog is created.
        BaseQuickAdapter adapter = new BaseQuickAdapter<StringItem,BaseViewHolder>(R.layout.item_share_vertical, BaseConstants.getShareList(mShowRefresh, mShowTransfer)) {
            protected void convert(BaseViewHolder helper,final StringItem item) {
                helper.setText(R.id.tv,item.getName());
                ImageView mIv = helper.getView(R.id.iv);
                mIv.setImageResource(item.getResourceId());
                helper.getView(R.id.ll).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Ids 1 to 8 call onWWX, onWX, onWxCircle, onQQ, onCopy, onTransfer,
                        // onRefresh and onS22 in that order; any other id skips the listener.
                        switch (item.getId()){
                            case 1:
                                if (mListener != null) {
                                    mListener.onWWX();
                                }
                                break;
                            case 2:
                                if (mListener != null) {
                                    mListener.onWX();
                                }
                                break;
                            case 3:
                                if (mListener != null) {
                                    mListener.onWxCircle();
                                }
                                break;
                            case 4:
                                if (mListener != null) {
                                    mListener.onQQ();
                                }
                                break;
                            case 5:
                                if (mListener != null) {
                                    mListener.onCopy();
                                }
                                break;
                            case 6:
                                if (mListener != null) {
                                    mListener.onTransfer();
                                }
                                break;
                            case 7:
                                if (mListener != null) {
                                    mListener.onRefresh();
                                }
                                break;
                            case 8:
                                if (mListener != null) {
                                    mListener.onS22();
                                }
                                break;

                        }
                        // Runs after every tap, whether or not a listener was set or the id
                        // matched.
                        dismiss();

                    }
                });

            }
        };
        rv.setAdapter(adapter);
    }

}
