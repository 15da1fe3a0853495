/*
 * Shows a transparent dialog holding a three-column grid of ad entries for the chat in req, and
 * runs a different flow when an entry's icon is tapped. The entries come from a JSON copy stored
 * in SPUtils under "CHAT_ADLIST", or from doDetailInfoV3, whose non-empty result is then stored
 * there. An item of type 1 loads the coin list and opens GroupRewardRankDialog; type 2 calls
 * doSign and opens GroupSignDialog, whose sign callback calls doSigned and swaps it for
 * GroupSignedDialog; type 3 opens the item link in PayH5Activity. The shared progressDialog field
 * wraps the type 1 and type 2 requests.
 */
package com.selvirix.normal.module.chatdetail.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selvirix.normal.R;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.http.bean.entity.ChatDetailListReq;
import com.selvirix.normal.http.bean.entity.GroupCoinListResp;
import com.selvirix.normal.http.bean.entity.GroupDetailInfoResp;
import com.selvirix.normal.http.bean.net.GroupHttp;
import com.selvirix.normal.listener.IHttpListener;
import com.selvirix.normal.module.chat.dialog.GroupRewardRankDialog;
import com.selvirix.normal.module.chat.dialog.GroupSignDialog;
import com.selvirix.normal.module.chat.dialog.GroupSignedDialog;
import com.selvirix.normal.module.chat.listener.IGroupSignListener;
import com.selvirix.normal.module.h5.PayH5Activity;
import com.selvirix.normal.module.h5.entity.H5Bean;
import com.selvirix.normal.util.base.GlideUtils;
import com.selvirix.normal.util.base.JumpActivityUtil;
import com.selvirix.normal.util.base.SPUtils;
import com.selvirix.normal.util.base.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.loading.dialog.IOSLoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class CDDreamTaskDialog extends Dialog {

    private RecyclerView rv;
    private ImageView ivClose;
    /**
     * Backing list handed to the adapter; initData replaces its contents through setNewData rather
     * than adding to this list.
     */
    private List<GroupDetailInfoResp.AdListBean> list = new ArrayList<>();
    private BaseQuickAdapter<GroupDetailInfoResp.AdListBean, BaseViewHolder> adapter;
    /**
     * Kept so doSigned can close the sign dialog once the signed call succeeds.
     */
    private GroupSignDialog groupSignDialog;
    /**
     * Used to show the rank and sign dialogs; when it is null, showRewardRankDialog and
     * showGroupSignDialog show nothing.
     */
    private FragmentManager manager;
    /**
     * Null while no loading dialog is shown; dismissProgressDialog sets it back to null so the
     * next show builds a new one.
     */
    private IOSLoadingDialog progressDialog;
    Activity activity;
    ChatDetailListReq req;

    /**
     * The activity serves as context for the grid, network calls, toasts and page jumps, and it is
     * checked for null or finishing before each tap flow starts; req supplies the id for every
     * request.
     */
    public CDDreamTaskDialog(@NonNull Context context, Activity activity, ChatDetailListReq req, FragmentManager fragmentManager) {
        super(context);
        this.activity = activity;
        this.req = req;
        this.manager = fragmentManager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_dream_task);
        // Order matters: initRv needs rv from initView, and initData needs the adapter that initRv
        // creates.
        initView();
        initRv();
        initData();
    }

    private void initRv() {
        rv.setLayoutManager(new GridLayoutManager(activity, 3));
        adapter = new BaseQuickAdapter<GroupDetailInfoResp.AdListBean, BaseViewHolder>(R.layout.item_dream_task, list) {
            @Override
            protected void convert(BaseViewHolder helper, GroupDetailInfoResp.AdListBean item) {
                // Entries with an empty icon are bound without loading an image.
                if (!TextUtils.isEmpty(item.getIcon())) {
                    GlideUtils glide = new GlideUtils();
                    glide.displayCircleImage(activity, item.getIcon(), helper.getView(R.id.iv));
                }

                // Each bind sets a new listener, so a recycled view always acts on its current
                // item; type values other than 1, 2 and 3 do nothing.
                helper.getView(R.id.iv).setOnClickListener(v -> {
                    switch (item.getType()) {
                        case 1:
                            if (activity != null && !activity.isFinishing()) {
                                doGroupRewardRank();
                            }
                            break;
                        case 2:
                            if (activity != null && !activity.isFinishing()) {
                                showProgressDialog("数据处理中……");
                                // The sign result is shown only if the activity is still alive
                                // when the response arrives; on error a fixed toast is shown, not
                                // the server message.
                                GroupHttp.getInstance().doSign(activity, req.getId(), new IHttpListener() {
                                    @Override
                                    public void onSuccess(String msg) {
                                        dismissProgressDialog();
                                        if (activity == null || activity.isFinishing()) {
                                            return;
                                        }
                                        showGroupSignDialog(msg);
                                    }

                                    @Override
                                    public void onError(String msg) {
                                        dismissProgressDialog();
                                        ToastUtils.show(activity, "数据加载超时");
                                    }
                                });

                            }
                            break;
                        case 3:
                            if (activity != null && !activity.isFinishing()) {
                                // The link is wrapped in an H5Bean and passed to the page as a
                                // JSON extra under "extraJumpH5".
                                H5Bean temp = new H5Bean(item.getLink(), "外链");
                                JumpActivityUtil.startActivityNoFinishExtra(activity, PayH5Activity.class, "extraJumpH5", JSON.toJSONString(temp));
                            }
                            break;
                    }
                });
            }
        };
        rv.setAdapter(adapter);
    }

    private void initView() {
        rv = findViewById(R.id.rv);
        ivClose = findViewById(R.id.iv_close);
        // Clears the window background so only the layout's own shapes show around the dialog.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ivClose.setOnClickListener(v -> {
            dismiss();
        });
    }

    private void initData() {
        // A stored value is used without any request, and the key does not include req, so the
        // list is not refreshed while that key holds any value.
        if (!TextUtils.isEmpty(SPUtils.get(BaseApps.getInstance(), "CHAT_ADLIST"))) {
            GroupDetailInfoResp takeObject = JSON.parseObject(SPUtils.get(BaseApps.getInstance(), "CHAT_ADLIST"), GroupDetailInfoResp.class);

            List<GroupDetailInfoResp.AdListBean> ad_list = takeObject.getAd_list();
            adapter.setNewData(ad_list);
        } else {
            GroupHttp.getInstance().doDetailInfoV3(activity, req.getId(), new IHttpListener() {
                @Override
                public void onSuccess(String msg) {
                    GroupDetailInfoResp temp = JSONObject.parseObject(msg, GroupDetailInfoResp.class);
                    // A null response or an empty list is neither stored nor shown, so the next
                    // dialog opened tries the network again.
                    if (temp == null || temp.getAd_list() == null || temp.getAd_list().size() <= 0) {
                        return;
                    }
                    SPUtils.put(BaseApps.getInstance(), "CHAT_ADLIST", JSON.toJSONString(temp));
                    List<GroupDetailInfoResp.AdListBean> ad_list = temp.getAd_list();
                    adapter.setNewData(ad_list);
                }

                @Override
                public void onError(String msg) {
                    ToastUtils.show(activity, msg);
                }
            });
        }

    }

    /**
     * Fetches the group coin list for req; an empty u_list shows a toast instead of a dialog.
     */
    final void doGroupRewardRank() {
        showProgressDialog("加载中");
        GroupHttp.getInstance().doGroupCoinList(activity, req.getId(), new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                dismissProgressDialog();
                GroupCoinListResp resp = JSONObject.parseObject(msg,
                        GroupCoinListResp.class);
                if (resp == null || resp.getU_list().size() <= 0) {
                    ToastUtils.show(activity, "暂无排名");
                    return;
                }
                // The group name comes from req and is set on the response before it is turned
                // back into JSON as the rank dialog's argument.
                resp.setGroupName(req.getGroup_name());
                showRewardRankDialog(JSON.toJSONString(resp));
            }

            @Override
            public void onError(String msg) {
                dismissProgressDialog();
                ToastUtils.show(activity, msg);
            }
        });
    }

    private void showRewardRankDialog(String temp) {
        if (manager != null) {
            GroupRewardRankDialog rankDialog = GroupRewardRankDialog.newInstance(temp);
            rankDialog.show(manager, "dialog");
        }
    }

    final void showGroupSignDialog(String temp) {
        if (manager != null) {
            // The new instance replaces the field, so doSigned always dismisses the most recently
            // shown sign dialog.
            groupSignDialog = GroupSignDialog.newInstance(temp);
            groupSignDialog.show(manager, "dialog");
            groupSignDialog.setListener(new IGroupSignListener() {
                @Override
                public void onSign() {
                    doSigned();
                }

                @Override
                public void onGoodsBuy(H5Bean h5Bean) {
                    // A purchase callback whose URL is empty is ignored.
                    if (TextUtils.isEmpty(h5Bean.getUrl())) {
                        return;
                    }
                    JumpActivityUtil.startActivityNoFinishExtra(activity, PayH5Activity.class, "extraJumpH5", JSON.toJSONString(h5Bean));

                }
            });
        }
    }

    private void doSigned() {
        GroupHttp.getInstance().doSigned(activity, req.getId(), new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                // The sign dialog is dismissed only if it is still showing as a dialog, then the
                // signed dialog replaces it with the server's response text.
                if (groupSignDialog != null && groupSignDialog.getShowsDialog()) {
                    groupSignDialog.dismiss();
                }
                showGroupSignedDialog(msg);
            }

            @Override
            public void onError(String msg) {
                ToastUtils.show(activity, msg);
            }
        });
    }

    private void showGroupSignedDialog(String temp) {
        GroupSignedDialog groupSignedDialog = GroupSignedDialog.newInstance(temp);
        groupSignedDialog.show(manager, "dialog");
        // onSign is left empty here: this dialog only reacts to purchase links, which go to
        // PayH5Activity as in the sign dialog.
        groupSignedDialog.setListener(new IGroupSignListener() {
            @Override
            public void onSign() {

            }

            @Override
            public void onGoodsBuy(H5Bean h5Bean) {
                if (TextUtils.isEmpty(h5Bean.getUrl())) {
                    return;
                }
                JumpActivityUtil.startActivityNoFinishExtra(activity, PayH5Activity.class, "extraJumpH5", JSON.toJSONString(h5Bean));
            }
        });
    }

    /**
     * Creates the loading dialog only when none exists and the activity is alive, then shows it on
     * the activity's framework FragmentManager; any exception is printed and swallowed so the
     * request that follows still runs.
     */
    public void showProgressDialog(String strTips) {
        try {
            if (activity != null && !activity.isFinishing() && progressDialog == null) {
                progressDialog = new IOSLoadingDialog().setOnTouchOutside(false);
                progressDialog.setHintMsg(strTips);

                progressDialog.dismiss();
            }

            if (activity != null && activity.getFragmentManager() != null)
                progressDialog.show(activity
                        .getFragmentManager(), "iosLoadingDialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissProgressDialog() {
        try {
            if (progressDialog != null)
                progressDialog.dismiss();
            // The field is cleared after dismissing so a later showProgressDialog creates a fresh
            // dialog.
            progressDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
