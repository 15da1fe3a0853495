/*
 * Full-screen dialog that edits one group field, either the name or the member limit, chosen by
 * mode. It fills its single text box from the values passed in. On confirm it sends a complete
 * join-settings request in which only the edited field comes from the box and the rest are the
 * caller's values. On success it closes and calls the listener's refreshUi so the caller can
 * reload; on failure it shows the server message and stays open. Tapping the transparent outer
 * area dismisses it without saving.
 */
package com.selvirix.normal.module.group;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.selvirix.normal.R;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.http.bean.entity.GroupSettingJoinReq;
import com.selvirix.normal.http.bean.net.GroupHttp;
import com.selvirix.normal.listener.IHttpListener;
import com.selvirix.normal.util.base.SPUtils;
import com.selvirix.normal.util.base.ToastUtils;

public class GroupSettingDialog extends Dialog implements View.OnClickListener {
    private View viewNone;
    private TextView tv;
    private EditText et;
    private Activity activity;
    /**
     * Either "name" or "max". onClick treats any value other than "name" as the limit case, while
     * initData leaves the box empty for such a value.
     */
    private String mode;
    private String group_id;
    private String name;
    private String max;
    /**
     * The caller's direct-join state, sent back unchanged as is_open "1" or "0".
     */
    private boolean isChecked;
    private IRefreshListener listener;

    public GroupSettingDialog(Context context, Activity activity, String mode, String group_id, String name, String max, boolean isChecked, IRefreshListener listener) {
        super(context);
        this.activity = activity;
        this.group_id = group_id;
        this.mode = mode;
        this.name = name;
        this.max = max;
        this.isChecked = isChecked;
        this.listener = listener;
    }

    /**
     * initView must run first, because initListener and initData use the views it finds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_group_setting);
        initView();
        initListener();
        initData();
    }

    private void initListener() {
        viewNone.setOnClickListener(this);
        tv.setOnClickListener(this);
    }

    private void initView() {
        viewNone = findViewById(R.id.view_none);
        tv = findViewById(R.id.tv);
        et = findViewById(R.id.et);
        Window window = getWindow();
        // The window fills the screen and draws behind the status bar with its own color. Removing
        // the window background leaves only the layout visible.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor("#78797A"));
        window.setBackgroundDrawable(null);
        //设置dialog大小
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //增加动画
        window.setWindowAnimations(R.style.AnimBottom);
        viewNone = window.findViewById(R.id.view_none);
        // Makes the outer area see-through while it still catches taps. The layout must give
        // view_none a background for this call.
        viewNone.getBackground().setAlpha(0);
    }

    private void initData() {
        // Name mode uses a text keyboard and limit mode a numeric one, each prefilled with the
        // caller's current value.
        if ("name".equals(mode)) {
            et.setText(name);
            et.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if ("max".equals(mode)) {
            et.setText(max);
            et.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_none:
                dismiss();
                break;
            case R.id.tv:
                if ("name".equals(mode)) {
                    // The name is only checked for being empty. The request then carries the new
                    // name together with the caller's limit.
                    if (TextUtils.isEmpty(et.getText().toString())) {
                        ToastUtils.show(activity, "请输入群名称");
                    } else {
                        GroupSettingJoinReq req = new GroupSettingJoinReq();
                        req.setGroup_id(group_id);
                        req.setName(et.getText().toString());
                        req.setPeoples(max);
                        req.setIs_open(isChecked ? "1" : "0");
                        req.setHead_img(SPUtils.get(BaseApps.getInstance(),  "GROUP_HEAD_IMG"));
                        GroupHttp.getInstance().doJoinRefresh(activity, req, new IHttpListener() {
                            @Override
                            public void onSuccess(String msg) {
                                dismiss();
                                listener.refreshUi();
                            }

                            @Override
                            public void onError(String msg) {
                                ToastUtils.show(activity, msg);
                            }
                        });
                    }
                } else {
                    // In limit mode, an empty box shows a toast and returns before any request is
                    // made.
                    if (TextUtils.isEmpty(et.getText().toString())) {
                        ToastUtils.show(activity, "请输入群人数上限");
                        return;
                    } else {
                        // Accepts 2 to 2000 inclusive. Digit strings beyond int range are
                        // treated as over the upper limit.
                        int value;
                        try {
                            value = Integer.parseInt(et.getText().toString());
                        } catch (NumberFormatException e) {
                            ToastUtils.show(activity, "群人数上限不能超过2千");
                            return;
                        }
                        if (value < 2) {
                            ToastUtils.show(activity, "群人数上限人数要大于1");
                            return;
                        } else if (value > 2000) {
                            ToastUtils.show(activity, "群人数上限不能超过2千");
                            return;
                        }
                    }
                    GroupSettingJoinReq req = new GroupSettingJoinReq();
                    req.setGroup_id(group_id);
                    // The caller's name is sent back unchanged, and the new limit is sent as the
                    // typed text rather than the parsed int.
                    req.setName(name);
                    req.setPeoples(et.getText().toString());
                    req.setIs_open(isChecked ? "1" : "0");
                    // Both branches take the head image from SPUtils key "GROUP_HEAD_IMG".
                    req.setHead_img(SPUtils.get(BaseApps.getInstance(),  "GROUP_HEAD_IMG"));
                    GroupHttp.getInstance().doJoinRefresh(activity, req, new IHttpListener() {
                        @Override
                        public void onSuccess(String msg) {
                            // The dialog is dismissed before refreshUi is called, so the caller
                            // reloads after the dialog has gone.
                            dismiss();
                            listener.refreshUi();
                        }

                        @Override
                        public void onError(String msg) {
                            ToastUtils.show(activity, msg);
                        }
                    });
                }
                break;
        }

    }
}
