/*
 * Connects SettingInfoActivity's view fields to the layout by id and clears them again on unbind.
 * The superclass binds and releases its own views first on bind and last on unbind. Each lookup
 * uses ButterKnife's findRequiredViewAsType, which fails with the quoted field description when a
 * view is missing or has another type.
 */
package com.selvirix.normal.module.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.selvirix.normal.R;
import com.selvirix.normal.ui.base.SuperActivity_ViewBinding;
import com.suke.widget.SwitchButton;

public class SettingInfoActivity_ViewBinding extends SuperActivity_ViewBinding {
    private SettingInfoActivity target;

    public SettingInfoActivity_ViewBinding(SettingInfoActivity target) {
        // Uses the window's decor view as the root for every lookup, so setContentView must have
        // run before this.
        this(target, target.getWindow().getDecorView());
    }

    public SettingInfoActivity_ViewBinding(SettingInfoActivity target, View source) {
        super(target, source);

        // Kept so unbind can detect a second call and clear the same fields.
        this.target = target;

        target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
        target.ivSecond = Utils.findRequiredViewAsType(source, R.id.iv_second, "field 'ivSecond'", ImageView.class);
        target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
        target.llName = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'llName'", LinearLayout.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
        target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
        target.llAboutUs = Utils.findRequiredViewAsType(source, R.id.ll_about_us, "field 'llAboutUs'", LinearLayout.class);
        target.llFeedback = Utils.findRequiredViewAsType(source, R.id.ll_feedback, "field 'llFeedback'", LinearLayout.class);
        target.llVersion = Utils.findRequiredViewAsType(source, R.id.ll_version, "field 'llVersion'", LinearLayout.class);
        target.llQuit = Utils.findRequiredViewAsType(source, R.id.ll_quit, "field 'llQuit'", LinearLayout.class);
        target.llDelete = Utils.findRequiredViewAsType(source, R.id.ll_delete, "field 'llDelete'", LinearLayout.class);
        target.sb = Utils.findRequiredViewAsType(source, R.id.sb, "field 'sb'", SwitchButton.class);
        target.tvSb = Utils.findRequiredViewAsType(source, R.id.tv_sb, "field 'tvSb'", TextView.class);
    }

    @Override
    public void unbind() {
        SettingInfoActivity target = this.target;
        // A second unbind throws, because target is set to null right after this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every field drops the activity's references to its views once they are
        // released.
        target.iv = null;
        target.ivSecond = null;
        target.rlHead = null;
        target.llName = null;
        target.tvName = null;
        target.tvVersion = null;
        target.tvTel = null;
        target.llAboutUs = null;
        target.llFeedback = null;
        target.llVersion = null;
        target.llQuit = null;
        target.llDelete = null;
        target.sb = null;
        target.tvSb = null;

        // The superclass releases its own bindings after this class's fields are cleared.
        super.unbind();
    }
}
