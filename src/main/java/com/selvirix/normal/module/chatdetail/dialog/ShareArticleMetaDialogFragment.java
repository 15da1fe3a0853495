/*
 * Lets the user pick friends or groups to forward to: two tabs share one container holding a child
 * ArticleMetaFragment each, a search box filters the visible tab, and submit hands the choice to
 * the IChooseArticleMetaListener. mType selects the tab (1 for friends, anything else for groups),
 * isChooseAll switches to an all-targets mode, and canSend blocks repeat submits between
 * doChangeSubmitView and sendStatus. onCreateDialog binds the views and then initListener clicks
 * the friend tab, which creates the first child fragment. Submit does nothing until setListener
 * has supplied a listener.
 */
package com.selvirix.normal.module.chatdetail.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvirix.normal.R;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.dialog.base.BaseDialogFragment;
import com.selvirix.normal.dialog.base.CommonDialogUtil;
import com.selvirix.normal.listener.IHttpListener;
import com.selvirix.normal.listener.IHttpSuccessListener;
import com.selvirix.normal.module.chat.listener.IChooseArticleMetaListener;
import com.selvirix.normal.util.base.SPUtils;
import com.selvirix.normal.util.base.ToastUtils;

public class ShareArticleMetaDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    @BindView(R.id.tv_friend)
    TextView tvFriend;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tv_group)
    TextView tvGroup;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    private String mChooseType;
    private IChooseArticleMetaListener mListener;
    /**
     * 1 selects the friend tab and list; doSearchData and the submit branch treat every other
     * value as the group tab.
     */
    private int mType = 1;
    /**
     * Both child fragments stay null until their tab is first opened, and each is then reused on
     * later visits.
     */
    private ArticleMetaFragment friendFragment;
    private ArticleMetaFragment groupFragment;
    /**
     * Starts false and becomes true in initListener after the friend tab is opened; set false
     * while a forward is pending.
     */
    private boolean canSend = false;
    /**
     * A single toggle shared by both tabs, so it stays on when the user switches tabs.
     */
    private boolean isChooseAll = false;
    private boolean isBB;

    /**
     * The given text is stored under "textShareStr" and read into mChooseType, which is then
     * passed to each child fragment.
     */
    public static ShareArticleMetaDialogFragment newInstance(String textStr) {
        ShareArticleMetaDialogFragment fragment = new ShareArticleMetaDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("textShareStr", textStr);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mChooseType = getArguments().getString("textShareStr");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // ButterKnife must bind before initLocalView and initListener, since both use the bound
        // views.
        @SuppressLint("InflateParams") View contentView = inflater.inflate(R.layout.dialog_article_share_friend_group, null);
        ButterKnife.bind(this, contentView);
        initLocalView();
        initListener();
        builder.setView(contentView);
        builder.setCancelable(false);
        setDialogWidth(0.8f);
        setCancelable(true);
        AlertDialog alertDialog = builder.create();
        Window window = alertDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        alertDialog.show();
        return alertDialog;
    }

    private void initLocalView() {
        // When the stored IS_BB flag is true, the all-targets option is shown and the divider
        // hidden; otherwise the reverse.
        isBB = SPUtils.getBoolean(BaseApps.getInstance(), "IS_BB");
        if (isBB) {
            tvAll.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.GONE);
        } else {
            tvAll.setVisibility(View.GONE);
            viewLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Applies the same IS_BB visibility rule again after each tab change.
     */
    private void refreshChooseView() {
        if (isBB) {
            tvAll.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.GONE);
        } else {
            tvAll.setVisibility(View.GONE);
            viewLine.setVisibility(View.VISIBLE);
        }

    }

    private void initListener() {
        tvFriend.setOnClickListener(this);
        tvAll.setOnClickListener(this);
        tvGroup.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        // Opens the friend tab right away, which runs changeView(1) and adds the friend fragment,
        // so a list is visible when the dialog first appears.
        tvFriend.performClick();
        canSend = true;
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the search box reruns the search with an empty string, so the active
                // list goes back to its unfiltered state without tapping search.
                if (TextUtils.isEmpty(s.toString())) {
                    doSearchData();
                }
            }
        });
    }

    /**
     * Sends the trimmed query only to the fragment of the current tab; if that tab's fragment does
     * not exist yet, nothing happens.
     */
    private void doSearchData() {
        String s = etSearch.getText().toString().trim();
        if (1 == mType) {
            if (friendFragment != null) {
                friendFragment.doSearchData(s);
            }
        } else {
            if (groupFragment != null) {
                groupFragment.doSearchData(s);
            }
        }
    }

    public void setListener(IChooseArticleMetaListener pDialogListener) {
        this.mListener = pDialogListener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_all:
                refreshChooseAll();
                break;
            case R.id.tv_search:
                doSearchData();
                break;
            case R.id.tv_friend:
                mType = 1;
                if (isBB) {
                    tvAll.setText("一键群发所有好友");
                }
                changeView(1);
                break;
            case R.id.tv_group:
                mType = 2;
                if (isBB) {
                    tvAll.setText("一键群发所有群");
                }
                changeView(2);
                break;
            case R.id.tv_submit:
                // Both a listener and canSend are required, so taps made while a forward is
                // pending are ignored.
                if (mListener != null && canSend) {
                    if (1 == mType) {
                        // In all-targets mode the user must first confirm; the listener then gets
                        // a null list with flag 1 and code 1001 for friends (1002 on the group tab
                        // below).
                        if (isChooseAll) {
                            doConfirmDialog(new IHttpSuccessListener() {
                                @Override
                                public void onHttpSuccess() {
                                    mListener.onConfirm(null, 1, 1001);
                                    doChangeSubmitView();
                                }
                            });
                            return;
                        }
                        // Limits: more than 10 chosen shows a toast and sends nothing; 0 chosen
                        // just closes the dialog; for example 3 chosen calls onConfirm with flag 0
                        // and code 1001, then locks the button.
                        if (friendFragment == null || friendFragment.getChooseData() == null) {
                            return;
                        }
                        if (friendFragment.getChooseData().size() > 10) {
                            ToastUtils.show(getActivity(), "最多选择10个");
                            return;
                        }
                        if (friendFragment.getChooseData().size() > 0) {
                            mListener.onConfirm(friendFragment.getChooseData(), 0, 1001);
                            doChangeSubmitView();
                        } else {
                            dismiss();
                        }
                    } else {
                        // Same rules as the friend branch, using the group fragment and code 1002.
                        if (isChooseAll) {
                            doConfirmDialog(new IHttpSuccessListener() {
                                @Override
                                public void onHttpSuccess() {
                                    mListener.onConfirm(null, 1, 1002);
                                    doChangeSubmitView();
                                }
                            });
                            return;
                        }
                        if (groupFragment == null || groupFragment.getChooseData() == null) {
                            return;
                        }
                        if (groupFragment.getChooseData().size() > 10) {
                            ToastUtils.show(getActivity(), "最多选择10个");
                            return;
                        }
                        if (groupFragment.getChooseData().size() > 0) {
                            mListener.onConfirm(groupFragment.getChooseData(), 0, 1002);
                            doChangeSubmitView();
                        } else {
                            dismiss();
                        }
                    }
                }
                break;
        }
    }

    /**
     * Switches the button to its pending look and clears canSend; only sendStatus enables it
     * again.
     */
    private void doChangeSubmitView() {
        tvSubmit.setText("转发中……");
        tvSubmit.setTextColor(BaseApps.getInstance().getColor(R.color.c_333333));
        tvSubmit.setBackground(BaseApps.getInstance().getDrawable(R.drawable.shape_radius20dp_ee));
        canSend = false;
    }

    /**
     * The prompt text depends on mType; the action runs only from onSuccess, and onError is empty,
     * so nothing is sent from that path.
     */
    private void doConfirmDialog(IHttpSuccessListener listener) {
        CommonDialogUtil.getInstance().show(
                getActivity(),
                1 == mType ? "推荐所有的好友？" : "推荐所有的群？",
                "取消",
                "确认",
                new IHttpListener() {
                    @Override
                    public void onSuccess(String msg) {
                        listener.onHttpSuccess();
                    }

                    @Override
                    public void onError(String msg) {

                    }
                }
        );

    }

    /**
     * Each tap flips the mode and swaps the checkbox icon to match the new value.
     */
    private void refreshChooseAll() {
        isChooseAll = !isChooseAll;
        if (isChooseAll) {
            tvAll.setCompoundDrawablesWithIntrinsicBounds(BaseApps.getInstance().getDrawable(R.mipmap.ic_l_checked), null, null, null);
        } else {
            tvAll.setCompoundDrawablesWithIntrinsicBounds(BaseApps.getInstance().getDrawable(R.mipmap.ic_l_unchecked), null, null, null);
        }
    }


    /**
     * Restores the submit button to its normal text and colours, enables sending again and closes
     * the dialog.
     */
    public void sendStatus() {
        canSend = true;
        tvSubmit.setText("确认");
        tvSubmit.setTextColor(BaseApps.getInstance().getColor(R.color.c_FFF));
        tvSubmit.setBackground(BaseApps.getInstance().getDrawable(R.drawable.shape_radius20dp_red));
        dismiss();
    }

    /**
     * Hides whichever child fragments exist, then adds the chosen tab's fragment on its first
     * visit (argument "0" for friends, "1" for groups) or refreshes and shows the existing one.
     * Example: friend, group, friend adds the friend list, adds the group list while hiding
     * friends, then refreshes and shows friends while hiding groups.
     */
    private void initFragment(int i) {
        if (getChildFragmentManager() == null) {
            return;
        }
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        // 隐藏所有Fragment
        hideFragments(fragmentTransaction);
        switch (i) {
            // 好友
            case 1:
                if (friendFragment == null) {
                    friendFragment = friendFragment.newInstance("0", mChooseType);
                    fragmentTransaction.add(R.id.fl_share_content, friendFragment);
                } else {
                    friendFragment.setRefreshData();
                    fragmentTransaction.show(friendFragment);
                }
                break;
            // 社群
            case 2:
                if (groupFragment == null) {
                    groupFragment = groupFragment.newInstance("1", mChooseType);
                    fragmentTransaction.add(R.id.fl_share_content, groupFragment);
                } else {
                    groupFragment.setRefreshData();
                    fragmentTransaction.show(groupFragment);
                }
                break;
        }
        // Everything above happens in one transaction, so the hide and the show take effect
        // together.
        fragmentTransaction.commit();
    }

    /**
     * 隐藏所有Fragment
     *
     * @param fragmentTransaction
     */
    private void hideFragments(FragmentTransaction fragmentTransaction) {
        if (friendFragment != null) {
            fragmentTransaction.hide(friendFragment);
        }
        if (groupFragment != null) {
            fragmentTransaction.hide(groupFragment);
        }
    }

    /**
     * A parameter of 1 highlights the friend tab and any other value highlights the group tab,
     * matching the mType rule.
     */
    private void changeView(int parameter) {
        if (1 == parameter) {
            tvFriend.setBackgroundResource(R.drawable.gradient_radius20dp_share_tab);
            tvFriend.setTextColor(getResources().getColor(R.color.c_FFF));
            tvGroup.setTextColor(getResources().getColor(R.color.c_333333));
            tvGroup.setBackground(null);

        } else {
            tvFriend.setBackground(null);
            tvFriend.setTextColor(getResources().getColor(R.color.c_333333));
            tvGroup.setTextColor(getResources().getColor(R.color.c_FFF));
            tvGroup.setBackgroundResource(R.drawable.gradient_radius20dp_share_tab);
        }
        initFragment(parameter);
        refreshChooseView();
    }
}
