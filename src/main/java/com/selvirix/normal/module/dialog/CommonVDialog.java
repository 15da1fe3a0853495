/*
 * Shows a configurable popup whose size, text placement, fonts, colors, image and link all come
 * from a CommonBean. onCreate inflates the layout, then looks up views, attaches click handling
 * and finally lays everything out, so views must be found before listeners and sizing touch them.
 * Layout fractions from the bean are multiplied by a dialog width of 80% of the screen and a
 * height derived from that width. doV3Dialog reports display, button and close events through
 * ChatHttp.setDialogInfo with codes 0, 1 and 2, and doJump opens the bean's link in PayH5Activity.
 */
package com.selvirix.normal.module.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.selvirix.normal.R;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.http.bean.entity.CommonBean;
import com.selvirix.normal.http.bean.net.ChatHttp;
import com.selvirix.normal.listener.IHttpListener;
import com.selvirix.normal.module.h5.PayH5Activity;
import com.selvirix.normal.module.h5.entity.H5Bean;
import com.selvirix.normal.util.base.DisplayUtils;
import com.selvirix.normal.util.base.GlideUtils;
import com.selvirix.normal.util.base.JumpActivityUtil;
import com.selvirix.normal.util.base.SPUtils;

public class CommonVDialog extends Dialog implements View.OnClickListener {
    private Activity activity;
    private RelativeLayout rlLayout;
    private ImageView iv, ivClose;
    private TextView tvTitle, tvContent, tvBtn;
    private CommonBean bean;
    /**
     * Passed unchanged to every doV3Dialog report along with the bean id and click code.
     */
    private String fromType;

    public CommonVDialog(Context context, Activity activity, CommonBean bean, String from_type) {
        super(context);
        this.activity = activity;
        this.bean = bean;
        this.fromType = from_type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_v3_common);
        initView();
        initListener();
        initData();
    }

    private void initView() {
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // Touches outside do not cancel, so the dialog closes through its own click handlers or
        // the back key.
        setCanceledOnTouchOutside(false);
        rlLayout = findViewById(R.id.rl_layout);
        iv = findViewById(R.id.iv);
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        tvBtn = findViewById(R.id.tv_btn);
        ivClose = findViewById(R.id.iv_close);
    }

    private void initListener() {
        tvBtn.setOnClickListener(this);
        rlLayout.setOnClickListener(this);
        ivClose.setOnClickListener(this);
    }

    /**
     * Example: a 1080-pixel-wide screen gives dialogWidth 864; with height_d_w_ratio 1.25 the
     * height is 1080, and a title_top of 0.1 places the title 108 pixels down. Every offset and
     * size below is such a fraction of these two values, truncated to int.
     */
    private void initData() {
        int width = DisplayUtils.getScreenWidth(activity);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        double dialogWidth = 0.8 * width;
        double dialogHeight = bean.getHeight_d_w_ratio() * dialogWidth;
        param.width = (int) (dialogWidth);
        param.height = (int) (dialogHeight);
        rlLayout.setLayoutParams(param);

        // Each of the three text blocks is shown only when its text is non-empty and is otherwise
        // GONE, in which case its size, color and weight fields are not read.
        if (!TextUtils.isEmpty(bean.getTitle())) {
            RelativeLayout.LayoutParams tvTitleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            tvTitleParams.topMargin = (int) (dialogHeight * bean.getTitle_top());
            tvTitleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            tvTitle.setLayoutParams(tvTitleParams);
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(bean.getTitle());
            tvTitle.setTextSize(bean.getTitle_size());
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
            // the color field must hold a valid color whenever a title is set.
            tvTitle.setTextColor(Color.parseColor(bean.getTitle_color()));
            // A weight of 1 means bold; any other value gives the default typeface.
            if (1 == bean.getTitle_weight()) {
                tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                tvTitle.setTypeface(Typeface.DEFAULT);
            }
        } else {
            tvTitle.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(bean.getContent())) {
            RelativeLayout.LayoutParams tvContentParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            tvContentParams.topMargin = (int) (dialogHeight * bean.getContent_top());
            tvContentParams.height = (int) (dialogHeight * bean.getContent_height());
            tvContentParams.width = (int) (dialogWidth * bean.getContent_width());
            tvContentParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            tvContent.setLayoutParams(tvContentParams);
            tvContent.setVisibility(View.VISIBLE);
            // Content gets a fixed height, so a scrolling movement method lets longer text scroll
            // inside it instead of being cut off.
            tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
            tvContent.setText(bean.getContent());
            tvContent.setTextSize(bean.getContent_size());
            tvContent.setTextColor(Color.parseColor(bean.getContent_color()));
            if (1 == bean.getContent_weight()) {
                tvContent.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                tvContent.setTypeface(Typeface.DEFAULT);
            }
        } else {
            tvContent.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(bean.getBtn_txt())) {
            RelativeLayout.LayoutParams tvBtnParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            tvBtnParams.topMargin = (int) (dialogHeight * bean.getBtn_top());
            tvBtnParams.height = (int) (dialogHeight * bean.getBtn_height());
            tvBtnParams.width = (int) (dialogWidth * bean.getBtn_width());
            tvBtnParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            tvBtn.setLayoutParams(tvBtnParams);
            tvBtn.setVisibility(View.VISIBLE);
            tvBtn.setText(bean.getBtn_txt());
            tvBtn.setTextSize(bean.getBtn_size());
            tvBtn.setTextColor(Color.parseColor(bean.getBtn_color()));
            if (1 == bean.getBtn_weight()) {
                tvBtn.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                tvBtn.setTypeface(Typeface.DEFAULT);
            }
        } else {
            tvBtn.setVisibility(View.GONE);
        }
        GlideUtils glideUtils = new GlideUtils();
        glideUtils.displayImage(activity, bean.getImage(), iv);

        // Code 0 records that the dialog was displayed.
        doV3Dialog("0");
    }

    /**
     * Sends nothing unless a TOKEN is stored in preferences, and both callbacks ignore the result,
     * so a failed report does not affect the dialog.
     */
    private void doV3Dialog(String click_type) {
        if (!TextUtils.isEmpty(SPUtils.get(BaseApps.getInstance(), "TOKEN"))) {
            ChatHttp.getInstance().setDialogInfo(activity, String.valueOf(bean.getId()), click_type,
                    fromType, new IHttpListener() {
                        @Override
                        public void onError(String message) {

                        }

                        @Override
                        public void onSuccess(String response) {
                        }

                    });
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Tapping the background always dismisses but sends no report; it opens the link only when
        // btn_type is 2.
        if (id == R.id.rl_layout) {
            dismiss();
            if (2 == bean.getBtn_type()) {
                doJump();
            }
        } else if (id == R.id.iv_close) {
            dismiss();
            doV3Dialog("2");
        } else if (id == R.id.tv_btn) {
            doV3Dialog("1");
            if (1 == bean.getBtn_type() && 1 == bean.getType()) {
                doJump();
            }
        }
    }

    private void doJump() {
        // Does nothing for an empty link; otherwise dismisses and opens PayH5Activity with the
        // link wrapped in an H5Bean and serialized to JSON under the extraJumpH5 extra.
        if (!TextUtils.isEmpty(bean.getLink())) {
            dismiss();
            H5Bean h5Bean = new H5Bean(bean.getLink(), "链接");
            JumpActivityUtil.startActivityNoFinishExtra(activity, PayH5Activity.class, "extraJumpH5", JSON.toJSONString(h5Bean));
        }
    }
}
