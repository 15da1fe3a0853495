/*
 * Shows one notice. initEvent sets the title bar, finds the three text views, then asks MsgHttp
 * for the notice whose id came in the intent. The views must be found before getDetail runs,
 * because the success callback writes straight into them. On success the reply is parsed as JSON
 * and fills title, time and content; on error its message is shown as a toast.
 */
package com.selvirix.normal.module.msg;

import android.text.Html;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selvirix.normal.R;
import com.selvirix.normal.http.bean.net.MsgHttp;
import com.selvirix.normal.listener.IHttpListener;
import com.selvirix.normal.ui.base.BaseActivity;
import com.selvirix.normal.util.base.DateYMUtil;

/**
 * @Description 消息详情: one notice (extra "id") with title, time and content.
 * The reply has the notice list's keys: title, add_time (seconds), content.
 */
public class MessageDetailActivity extends BaseActivity {

    private TextView tvTitle;
    private TextView tvTime;
    private TextView tvContent;

    @Override
    protected int getContentResId() {
        return R.layout.activity_message_detail;
    }

    @Override
    protected void initEvent() {
        setBaseTitleContent("消息详情");
        tvTitle = findViewById(R.id.tv_title);
        tvTime = findViewById(R.id.tv_time);
        tvContent = findViewById(R.id.tv_content);
        // A missing "id" extra is passed on as null.
        getDetail(getIntent().getStringExtra("id"));
    }

    private void getDetail(String id) {
        MsgHttp.getInstance().doDetail(this, id, new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                JSONObject bean = JSON.parseObject(msg);
                tvTitle.setText(bean.getString("title"));
                // add_time is in seconds but getChatLine takes milliseconds, so 1700000000 becomes
                // 1700000000000. A missing key reads as 0.
                tvTime.setText(DateYMUtil.getChatLine(bean.getLongValue("add_time") * 1000L));
                String content = bean.getString("content");
                // Notices may come as HTML; plain text is shown as it is.
                if (content != null && content.contains("<")) {
                    tvContent.setText(Html.fromHtml(content));
                } else {
                    tvContent.setText(content);
                }
            }

            @Override
            public void onError(String msg) {
                showToast(msg);
            }
        });
    }
}
