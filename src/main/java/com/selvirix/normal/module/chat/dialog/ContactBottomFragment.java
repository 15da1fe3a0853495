/*
 * Shows a bottom-anchored, searchable and paged list of a group's members and reports the member
 * the user picks. Every text change resets to page 1 and requests again, while load-more asks for
 * the next page. Each request carries a sequence number, so only the latest response is applied. A
 * page-1 response replaces the list and later pages append, with the current user left out. For a
 * group owner with an empty search box, a header row adds a synthetic member with id -1 to the
 * choices.
 */
package com.selvirix.normal.module.chat.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.selvirix.normal.R;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.dialog.base.BaseDialogFragment;
import com.selvirix.normal.http.bean.entity.GroupAllMemberReq;
import com.selvirix.normal.http.bean.entity.GroupDetailInfoResp;
import com.selvirix.normal.http.bean.entity.GroupDetailInfoResp.UListBean;
import com.selvirix.normal.http.bean.net.GroupHttp;
import com.selvirix.normal.listener.IHttpListener;
import com.selvirix.normal.module.chat.listener.IChooseContactListener;
import com.selvirix.normal.util.base.GlideUtils;
import com.selvirix.normal.util.base.SPUtils;
import com.selvirix.normal.util.base.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人可搜索界面
 */
public class ContactBottomFragment extends BaseDialogFragment implements View.OnClickListener {
    @BindView(R.id.ll_close)
    LinearLayout llClose;
    @BindView(R.id.et)
    EditText et;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    private String mEtStr;

    private String mTextStr;

    private BaseQuickAdapter<UListBean, BaseViewHolder> adapter;
    private IChooseContactListener mListener;
    /**
     * Taken from the isOwn argument. It controls whether the header row with the synthetic member
     * is offered.
     */
    private boolean mCanAtAll;
    private String mGid;
    /**
     * One request object is reused and rewritten before every call.
     */
    private GroupAllMemberReq req = new GroupAllMemberReq();
    /**
     * 1-based. It is bumped before a load-more request and rolled back if that request fails.
     */
    private int page = 1;
    /**
     * Raised on every request. A response is applied only if its captured number still equals this
     * value.
     */
    private int mRequestSeq = 0;
    /**
     * Page size sent to the server. The success handler treats a page shorter than 70 as the last
     * one.
     */
    private int limit = 70;
    private View header;
    private List<UListBean> memberList = new ArrayList<>();
    /**
     * Tracks whether the header row is attached, so that it is added at most once and only removed
     * when it is present.
     */
    private boolean isAddHead = false;

    public static ContactBottomFragment newInstance(boolean isOwn, String gid) {
        ContactBottomFragment fragment = new ContactBottomFragment();
        Bundle b = new Bundle();
        b.putBoolean("isOwn", isOwn);
        b.putString("gid", gid);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getArguments();
        mCanAtAll = b.getBoolean("isOwn");
        mGid = b.getString("gid");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.fragment_contact_bottom, null, false);
        ButterKnife.bind(this, view);
        initView();
        builder.setView(view);
        builder.setCancelable(false);
        setDialogWidth(1.0f);
        setDialogHeight(0.75f);
        Dialog alertDialog = builder.create();
        Window window = alertDialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
        alertDialog.show();
        return alertDialog;
    }

    public void setListener(IChooseContactListener listener) {
        this.mListener = listener;
    }

    protected void initView() {
        initListener();
        initRv();
        initRefresh();
        Log.d("GroupChat", "initView = " + mGid);
        // Runs after the adapter and refresh listener exist, because doContactHttp touches both.
        doContactHttp();
    }

    private void initRv() {
        rv.setLayoutManager(new LinearLayoutManager(BaseApps.getInstance(), LinearLayoutManager.VERTICAL, false));
        adapter = new BaseQuickAdapter<UListBean, BaseViewHolder>(R.layout.layout_contact_item, memberList) {
            @Override
            protected void convert(BaseViewHolder helper, final UListBean item) {
                helper.getView(R.id.ll).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv, item.getName());
                ImageView view = helper.getView(R.id.iv);
                if (item.getAvatar() != null && !TextUtils.isEmpty(item.getAvatar())) {
                    new GlideUtils().displayRoundImage(item.getAvatar(), view, 5);
                } else {
                    view.setImageResource(R.mipmap.ic_chat_default_head);
                }
                helper.getView(R.id.ll).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mListener != null) {
                            // requestFocus moves focus into the search box and returns whether it
                            // succeeded. The listener gets 1 if it did and 0 otherwise.
                            mListener.onConfirm(item, et.requestFocus() ? 1 : 0);
                        }
                        dismiss();
                    }
                });
            }
        };
        rv.setAdapter(adapter);
    }


    private void initListener() {
        ivClear.setOnClickListener(this);
        llClose.setOnClickListener(this);
        //监听搜索
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every edit, including setText(""). Each keystroke resets paging to page
                // 1 and sends a new request.
                refreshLayout.setNoMoreData(false);
                page = 1;
                doContactHttp();
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    ivClear.setVisibility(View.GONE);
                } else {
                    ivClear.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initRefresh() {
        // Pull-to-refresh is off. Only load-more at the bottom triggers requests.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                doContactHttp();
            }
        });
    }

    private void doContactHttp() {
        // Does nothing once detached from an activity.
        if (getActivity() == null) {
            return;
        }
        // Clears any earlier end-of-list state so load-more can fire again, for example after the
        // keyword changes.
        refreshLayout.setNoMoreData(false);
        req.setId(mGid);
        req.setPage(String.valueOf(page));
        req.setLimit(String.valueOf(limit));
        // A non-empty keyword removes the header row. An empty keyword on page 1 for an owner adds
        // it. The text is not trimmed, so spaces count as a keyword.
        if (!TextUtils.isEmpty(et.getText().toString())) {
            req.setKeyword(et.getText().toString());
            if (isAddHead) {
                adapter.removeHeaderView(header);
                isAddHead = false;
            }
        } else {
            req.setKeyword("");
            if (mCanAtAll && 1 == page) {
                addHeadView();
            }
        }
        // The sequence number and page are captured per request, so the response handlers use the
        // values this call was sent with.
        final int seq = ++mRequestSeq;
        final int reqPage = page;
        GroupHttp.getInstance().doMember(getActivity(), req, new IHttpListener() {
            @Override
            public void onSuccess(String message) {
                // Stale responses are dropped. Typing "a" then "ab" quickly sends requests 1 and
                // 2, and if request 1 answers last it is ignored.
                if (seq != mRequestSeq) {
                    return;
                }
                GroupDetailInfoResp resp = JSONObject.parseObject(message, GroupDetailInfoResp.class);
                if (resp != null) {
                    // Page 1 replaces the list and later pages append to it. The page is the one
                    // the request was sent with.
                    if (1 == reqPage) {
                        memberList.clear();
                    }
                    if (resp.getU_list() == null || resp.getU_list().size() <= 0) {
                        refreshLayout.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
                    } else {
                        // For example, 40 rows end loading, while 70 rows keep load-more enabled.
                        // The count includes the current user's row even though dealData later
                        // drops it.
                        if (resp.getU_list().size() < 70) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    }
                    dealData(resp.getU_list());
                }
            }

            @Override
            public void onError(String msg) {
                // Only a failed load-more of the latest request is undone. If page 3 fails, page
                // returns to 2, so the next load-more asks for page 3 again. The toast appears for
                // any error while attached.
                if (seq == mRequestSeq && reqPage > 1) {
                    page = reqPage - 1;
                    refreshLayout.finishLoadMore(false);
                }
                if (getActivity() != null) {
                    ToastUtils.show(getActivity(), msg);
                }
            }
        });

    }

    private void dealData(List<UListBean> list) {
        // The current user's id is read from preferences, and matching rows are skipped. Each
        // member's id must be non-null, since equals is called on it.
        String ID = SPUtils.get(BaseApps.getInstance(), "ID");
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (!list.get(i).getId().equals(ID)) {
                    memberList.add(list.get(i));
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void addHeadView() {
        if (!isAddHead) {
            // A new header view is inflated each time it is re-added after a keyword removed the
            // previous one.
            header = View.inflate(getActivity(), R.layout.layout_contact_all, null);
            header.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UListBean uListBean = new UListBean();
                    // The listener receives this synthetic member in place of a real one. Its flag
                    // is always 0, unlike row taps.
                    uListBean.setId("-1");
                    uListBean.setName("所有人");
                    if (mListener != null) {
                        mListener.onConfirm(uListBean, 0);
                    }
                    dismiss();
                }
            });
            adapter.addHeaderView(header);
            isAddHead = true;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_clear:
                // Emptying the field already fires the watcher's page-1 request. The call below
                // sends another, and the sequence counter keeps only the later response.
                et.setText("");
                et.setHint("请输入昵称");
                doContactHttp();
                break;
            case R.id.ll_close:
                doClose();
                break;
            default:
                break;
        }
    }

    /**
     * Reports closing with the same focus-derived flag that row taps use, then dismisses.
     */
    private void doClose() {
        if (mListener != null) {
            mListener.onClose(et.requestFocus() ? 1 : 0);
        }
        dismiss();
    }
}
