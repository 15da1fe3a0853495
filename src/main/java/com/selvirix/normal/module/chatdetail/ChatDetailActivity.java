/*
 * Runs the settings screen of a one-to-one chat. initEvent sets the title and wires the click and
 * switch listeners. It then reads the chat request from the "chatDetail" intent extra and asks the
 * server for the peer's base info, which fills the name, the avatar and both switches. Later
 * actions send their own requests keyed by the request's id, except blacklisting and deleting,
 * which use the id from the loaded info and need it to have arrived. The fields req, resp, value
 * and lastValue are shared between the load callback and the switch listeners.
 */
package com.selvirix.normal.module.chatdetail;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selvirix.normal.R;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.http.bean.entity.ChatBaseInfoResp;
import com.selvirix.normal.http.bean.entity.ChatDetailListReq;
import com.selvirix.normal.http.bean.entity.GroupBean;
import com.selvirix.normal.http.bean.net.ChatHttp;
import com.selvirix.normal.http.bean.net.GroupHttp;
import com.selvirix.normal.http.bean.net.SocketHttp;
import com.selvirix.normal.listener.IHttpListener;
import com.selvirix.normal.module.chat.entity.DisturbBean;
import com.selvirix.normal.module.chat.entity.HeadlinesRefreshBean;
import com.selvirix.normal.module.chatdetail.dialog.CDBlacklistDialog;
import com.selvirix.normal.module.chatdetail.dialog.CDDeleteDialog;
import com.selvirix.normal.module.chatdetail.dialog.ICallBackListener;
import com.selvirix.normal.module.group.GroupCreateNewActivity;
import com.selvirix.normal.module.group.GroupSuggestActivity;
import com.selvirix.normal.ui.base.BaseActivity;
import com.selvirix.normal.util.base.GlideUtils;
import com.selvirix.normal.util.base.JumpActivityUtil;
import com.selvirix.normal.util.base.RxBus;
import com.selvirix.normal.util.base.SPUtils;
import com.suke.widget.SwitchButton;

/**
 * 单聊设置界面
 * */
public class ChatDetailActivity extends BaseActivity {

    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.ll_user)
    LinearLayout llUser;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.sb_disturb)
    SwitchButton sbDisturb;
    @BindView(R.id.rl_clear)
    RelativeLayout rlClear;
    @BindView(R.id.rl_complaint)
    RelativeLayout rlComplaint;
    @BindView(R.id.sb_blacklist)
    SwitchButton sbBlacklist;
    @BindView(R.id.tv_delete)
    TextView tvDelete;

    /**
     * Parsed from the intent extra. Its id keys the info load and the do-not-disturb, clear,
     * complaint and add actions, and its toid is stored with a disturb change.
     */
    private ChatDetailListReq req;
    /**
     * Stays null until the base-info request succeeds; the blacklist and delete actions check it
     * or need it.
     */
    private ChatBaseInfoResp resp;
    /**
     * Blacklist state the user last switched to, "1" for on or "0" for off; doBlack sends it.
     */
    private String value = "";

    /**
     * Blacklist state the code has already acted on. It starts empty and is set from the server as
     * "1" or "0". The switch listener ignores any change equal to it, so setting it before calling
     * setChecked keeps a change made by code from opening the dialog or sending a request.
     */
    String lastValue = "";

    @Override
    protected int getContentResId() {
        return R.layout.activity_chat_detail;
    }

    @Override
    protected void initEvent() {
        setBaseTitleContent("聊天详情");
        // Listeners go on before the data load starts, so they are in place by the time its
        // callback sets the switches.
        initListener();
        initData();
    }

    private void initData() {
        req = JSONObject.parseObject(getIntent().getStringExtra("chatDetail"), ChatDetailListReq.class);
        // Without a parsable extra nothing is requested and the screen keeps its empty views.
        if(req==null){
            return;
        }
        ChatHttp.getInstance().doV3BaseInfo(this, req.getId(), new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                resp = JSON.parseObject(msg, ChatBaseInfoResp.class);
                if (resp != null) {
                    tv.setText(resp.getName());
                    if (!TextUtils.isEmpty(resp.getUpic())) {
                        new GlideUtils().displayRoundImage(resp.getUpic(), iv, 5);
                    }
                    // Any nonzero is_disturb turns the switch on; 0 leaves it off.
                    sbDisturb.setChecked(resp.getIs_disturb()!=0);
                    // lastValue is written before setChecked so the blacklist listener sees no
                    // change. For example, is_black 1 sets lastValue to "1"; the checked switch
                    // then gives value "1", which matches and is skipped.
                    if (1 == resp.getIs_black()) {
                        lastValue = "1";
                        sbBlacklist.setChecked(true);
                    } else {
                        lastValue = "0";
                        sbBlacklist.setChecked(false);
                    }
                }
            }

            @Override
            public void onError(String msg) {
                showToast(msg);
            }
        });
    }

    private void initListener() {
        llUser.setOnClickListener(this);
        ivAdd.setOnClickListener(this);
        rlClear.setOnClickListener(this);
        rlComplaint.setOnClickListener(this);
        tvDelete.setOnClickListener(this);

        sbDisturb.setOnCheckedChangeListener((view, isChecked) -> {
            String type = isChecked ? "1" : "0";
            doDisturbHttp(type);
        });
        sbBlacklist.setOnCheckedChangeListener((view, isChecked) -> {
            value = isChecked ? "1" : "0";
            // Only a change away from the state already acted on does anything; repeated reports
            // of the same state are ignored.
            if (!lastValue.equals(value)) {
                lastValue = value;
                // Turning the blacklist on needs the peer id from the loaded info, so with no info
                // yet the switch is put back off.
                if(value.equals("1") && resp == null){
                    // The switch refuses a state change from inside its own listener, so the
                    // switch-back is posted.
                    lastValue = "0";
                    sbBlacklist.post(() -> sbBlacklist.setChecked(false));
                }else if(value.equals("1")){
                    // Blacklisting goes through the dialog, which gets the peer id. When the
                    // dialog calls back, the switch is reset to off, with lastValue set first so
                    // the listener skips it.
                    new CDBlacklistDialog(this, this, resp.getId(), new ICallBackListener() {
                        @Override
                        public void callBack() {
                            lastValue = "0";
                            sbBlacklist.setChecked(false);
                        }
                    }).show();
                }else if(value.equals("0")) {
                    // Turning the blacklist off sends the request at once, with value "0".
                    doBlack();
                }
            }
        });
    }

    /**
     *  拉黑/取消拉黑
     */
    private void doBlack() {
        // Sends the peer id from the loaded info and the current value; success and failure both
        // just show the server's message.
        ChatHttp.getInstance().doBlack(this, resp.getId(), value, new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                showToast(msg);
            }

            @Override
            public void onError(String msg) {
                showToast(msg);
            }
        });


    }

    private void doDisturbHttp(final String type) {
        // Sends the chat id with type "1" to turn do-not-disturb on or "0" to turn it off, plus a
        // fixed "1".
        GroupHttp.getInstance().doDisturb(this, req.getId(), type, "1", new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                // On success, the new state and the chat's toid are saved as JSON under
                // CHANGE_DISTURB, a HeadlinesRefreshBean with code 13 is posted on RxBus, and the
                // disturb list is fetched again. For example, type "1" saves disturb 1.
                DisturbBean disturbBean = new DisturbBean();
                disturbBean.setDisturb(Integer.valueOf(type));
                disturbBean.setSid(req.getToid());
                SPUtils.put(BaseApps.getInstance(), "CHANGE_DISTURB", JSON.toJSONString(disturbBean));
                RxBus.getInstance().post(new HeadlinesRefreshBean(13));
                doDisturbList();
            }

            @Override
            public void onError(String msg) {
                showToast(msg);
            }
        });
    }

    private void doDisturbList() {
        // The results of this reload are ignored in both callbacks.
        SocketHttp.getInstance().doDisturbInfoList(this, new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The base class sees the click first; the switch below then handles this screen's own
        // ids.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_complaint:
                // The complaint screen receives a GroupBean of type 1 carrying the chat id, passed
                // as JSON under "groupDetail".
                GroupBean bean = new GroupBean();
                bean.setType(1);
                bean.setId(req.getId());
                JumpActivityUtil.startActivityNoFinishExtra(this, GroupSuggestActivity.class, "groupDetail", JSON.toJSONString(bean));
                break;
            case R.id.rl_clear:
                // Clearing passes the chat id with "1"; success shows a fixed toast and failure
                // shows the server's message.
                GroupHttp.getInstance().doClearMsg(this, req.getId(), "1", new IHttpListener() {
                    @Override
                    public void onSuccess(String msg) {
                        showToast("清理完成");
                    }

                    @Override
                    public void onError(String msg) {
                        showToast(msg);
                    }
                });
                break;
            case R.id.iv_add:
                // The chat id is saved under OTHER_ID before the group-creation screen opens; no
                // extra is passed with the jump.
                SPUtils.put(BaseApps.getInstance(), "OTHER_ID", req.getId());
                JumpActivityUtil.startActivityNoFinish(this, GroupCreateNewActivity.class);
                break;
            case R.id.tv_delete:
                // Deleting needs the peer id from the loaded info, so taps before it arrives do
                // nothing.
                if(resp!=null)
                {
                new CDDeleteDialog(this, this,resp.getId()).show();
                }
                break;
            default:
                break;
        }
    }

}
