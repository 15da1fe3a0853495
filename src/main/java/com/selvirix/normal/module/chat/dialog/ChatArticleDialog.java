/*
 * Hosts an ArticleDetailFragment in a dialog with a search bar, so the user can filter articles,
 * pick some and send them to a listener. onCreateDialog commits the child fragment before it binds
 * and wires the views. The search and clear controls push a keyword into that fragment. Send asks
 * the fragment for the chosen title and list through a callback and forwards them only when the
 * title is non-empty.
 */
package com.selvirix.normal.module.chat.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvirix.normal.R;
import com.selvirix.normal.dialog.base.BaseDialogFragment;
import com.selvirix.normal.http.bean.entity.item.ChatDetailItem;
import com.selvirix.normal.module.chat.listener.IChatArticleStringListener;
import com.selvirix.normal.module.chatdetail.base.ArticleDetailFragment;
import com.selvirix.normal.util.base.ToastUtils;

import java.util.List;

public class ChatArticleDialog extends BaseDialogFragment implements View.OnClickListener {
    public static final String TAG = "ChatArticleDialog";
    @BindView(R.id.et)
    EditText et;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.tv_send)
    TextView tvSend;
    private String mTextStr;
    private ArticleDetailFragment articleDetailFragment;
    /**
     * Receives the confirmed selection. Without it, send does nothing and the dialog stays open.
     */
    private IChatArticleStringListener mListener;

    /**
     * The fragment must be created here, because onCreate reads its arguments without a null
     * check.
     */
    public static ChatArticleDialog newInstance(String textStr) {
        ChatArticleDialog dialog = new ChatArticleDialog();
        Bundle b = new Bundle();
        b.putString("textStr", textStr);
        dialog.setArguments(b);
        return dialog;
    }

    public void setListener(IChatArticleStringListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getArguments();
        mTextStr = b.getString("textStr");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_chat_article, null, false);
        // The transaction is committed later, but the field is assigned here and now. That lets
        // click handlers reach the child fragment right away.
        initFragment(R.id.fl_dialog_content);
        ButterKnife.bind(this, view);
        initView();
        builder.setView(view);
        builder.setCancelable(false);
        setDialogWidth(0.8f);
        // DialogFragment applies its own cancelable flag to the dialog it hosts, so this true
        // takes effect over the builder's false.
        setCancelable(true);
        Dialog alertDialog = builder.create();
        Window window = alertDialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
        alertDialog.show();
        return alertDialog;
    }

    private void initView() {
        initListener();
    }

    private void initFragment(int id) {
        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTransaction beginTransaction = childFragmentManager.beginTransaction();
        articleDetailFragment = new ArticleDetailFragment();
        beginTransaction.replace(id, articleDetailFragment);
        // Allowing state loss means the commit does not throw if the host has already saved its
        // state.
        beginTransaction.commitAllowingStateLoss();
    }

    private void initListener() {
        tvCancel.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        tvSend.setOnClickListener(this);
        ivClear.setOnClickListener(this);
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon follows the raw text, so a field holding only spaces still shows
                // it.
                if (TextUtils.isEmpty(s.toString())) {
                    ivClear.setVisibility(View.GONE);
                } else {
                    ivClear.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_clear:
                et.setText("");
                et.setHint("请输入搜索关键词…");
                // Resets the child fragment's keyword so that it matches the emptied field.
                articleDetailFragment.setKeyword("");
                break;
            case R.id.tv_search:
                // The text is trimmed first, so "  news " searches for "news" and a field of
                // spaces searches for an empty keyword.
                String keyword = et.getText().toString().trim();
                articleDetailFragment.setKeyword(keyword);
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_send:
                // The selection is read from the child fragment through a callback rather than
                // returned. The dialog closes only when a listener exists and the title is
                // non-empty; an empty title shows a toast and keeps the dialog open.
                articleDetailFragment.getChooseData(new IChatArticleStringListener() {
                    @Override
                    public void onArticleConfirm(String title, List<ChatDetailItem.ArticleItem> mChooseList) {
                        if (mListener != null) {
                            if (TextUtils.isEmpty(title)) {
                                ToastUtils.show(getActivity(), "请至少选择一条");
                            } else {
                                mListener.onArticleConfirm(title, mChooseList);
                                dismiss();
                            }
                        }
                    }
                });
                break;
            default:
                break;
        }

    }
}
