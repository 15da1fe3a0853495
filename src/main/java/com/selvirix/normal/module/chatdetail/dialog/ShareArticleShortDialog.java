/*
 * Shows a confirmation dialog for forwarding an article into a chat, with a cover image, title,
 * description and cancel and send buttons. newInstance stores a JSON string in the fragment
 * arguments, onCreate parses it into an ArticleClipboardItem, and onCreateDialog inflates and
 * binds the layout before initView fills it. Either button first notifies the ISendArticleListener
 * given through setListener, if one is set, and then dismisses the dialog. The send button passes
 * the parsed item to the listener.
 */
package com.selvirix.normal.module.chatdetail.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.selvirix.normal.R;
import com.selvirix.normal.dialog.base.BaseDialogFragment;
import com.selvirix.normal.module.h5.entity.ArticleClipboardItem;
import com.selvirix.normal.util.base.GlideUtils;

/**
 * 转发新闻到聊天界面的流程提示框
 *
 */
public class ShareArticleShortDialog extends BaseDialogFragment implements View.OnClickListener {
    @BindView(R.id.iv_article)
    ImageView iv;
    @BindView(R.id.tv_article_title)
    TextView tvTitle;
    @BindView(R.id.tv_article_des)
    TextView tvDes;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_send)
    TextView tvSend;

    private String mTextStr;

    /**
     * The JSON text travels in the arguments Bundle under the key "textStr", which must match the
     * key read back in onCreate.
     */
    public static ShareArticleShortDialog newInstance(String textStr) {
        ShareArticleShortDialog dialog = new ShareArticleShortDialog();
        Bundle bundle = new Bundle();
        bundle.putString("textStr", textStr);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the argument is null or empty, mItem stays null; the views keep their layout
        // defaults, and a send passes null to the listener.
        mTextStr = getArguments().getString("textStr");
        if (!TextUtils.isEmpty(mTextStr)) {
            mItem = JSONObject.parseObject(mTextStr, ArticleClipboardItem.class);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_share_article_short, null);
        // Binding must come before initView, because the view fields stay null until ButterKnife
        // fills them from the inflated layout.
        ButterKnife.bind(this, view);
        initView();
        builder.setView(view);
        builder.setCancelable(false);
        setDialogWidth(0.8f);
        setCancelable(true);
        Dialog dialog = builder.create();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        // The gravity and full width are applied to the window attributes before the dialog is
        // returned.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        dialog.show();
        return dialog;
    }


    private ArticleClipboardItem mItem;

    private void initView() {
        if (mItem != null) {
            // The cover is only requested when its URL is non-empty, so otherwise the ImageView
            // keeps whatever the layout gives it.
            if (!TextUtils.isEmpty(mItem.getCover())) {
                new GlideUtils().displayRoundImage(mItem.getCover(), iv, 5);
            }
            tvTitle.setText(mItem.getTitle());
            tvDes.setText(mItem.getDescription());
        }
        initListener();
    }

    private ISendArticleListener mListener;

    /**
     * The listener is a plain field and is not stored in the arguments, so it is null after the
     * fragment is recreated until this is called again.
     */
    public void setListener(ISendArticleListener mListener) {
        this.mListener = mListener;
    }

    private void initListener() {
        tvCancel.setOnClickListener(this);
        tvSend.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each handled id notifies the listener, if set, and then dismisses; clicks from any other
        // view do nothing.
        switch (v.getId()) {
            case R.id.tv_cancel:
                if (mListener != null) {
                    mListener.cancel();
                }
                dismiss();
                break;
            case R.id.tv_send:
                if (mListener != null) {
                    mListener.send(mItem);
                }
                dismiss();
                break;
        }
    }
}
