/*
 * Binds GroupSignedDialog's view fields to views in the inflated layout by resource id and clears
 * them again on unbind, in the form of ButterKnife's binding classes. The constructor looks up
 * every field in the source view, and unbind may run only once.
 */
package com.selvirix.normal.module.chat.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvirix.normal.R;

public class GroupSignedDialog_ViewBinding implements Unbinder {
    /**
     * Held only until unbind, which nulls it; a second unbind call then throws.
     */
    private GroupSignedDialog target;

    public GroupSignedDialog_ViewBinding(GroupSignedDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is absent from source or the view has another
        // type, naming the quoted field in its message, so the layout must contain every id listed
        // here.
        target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
        target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
        target.ivGoods = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'ivGoods'", ImageView.class);
        target.tvDays = Utils.findRequiredViewAsType(source, R.id.tv_days, "field 'tvDays'", TextView.class);
        target.tvGoodsTitle = Utils.findRequiredViewAsType(source, R.id.tv_goods_title, "field 'tvGoodsTitle'", TextView.class);
        target.tvVideo = Utils.findRequiredViewAsType(source, R.id.tv_chat_video, "field 'tvVideo'", TextView.class);
        target.llClose = Utils.findRequiredViewAsType(source, R.id.ll_close, "field 'llClose'", LinearLayout.class);
        target.rlGoods = Utils.findRequiredViewAsType(source, R.id.rl_goods, "field 'rlGoods'", RelativeLayout.class);
        target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
        target.llUserVertical = Utils.findRequiredViewAsType(source, R.id.ll_user_vertical, "field 'llUserVertical'", LinearLayout.class);
        target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv_vertical, "field 'iv1'", ImageView.class);
        target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_vertical, "field 'tv1'", TextView.class);
        target.tvDays1 = Utils.findRequiredViewAsType(source, R.id.tv_days_vertical, "field 'tvDays1'", TextView.class);
        target.llUserHoriz = Utils.findRequiredViewAsType(source, R.id.ll_user_horiz, "field 'llUserHoriz'", LinearLayout.class);
        target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", LinearLayout.class);
        target.expressAdContainer = Utils.findRequiredViewAsType(source, R.id.express_container, "field 'expressAdContainer'", FrameLayout.class);
        target.ivAd = Utils.findRequiredViewAsType(source, R.id.iv_ad, "field 'ivAd'", ImageView.class);
    }

    @Override
    public void unbind() {
        GroupSignedDialog target = this.target;
        // Stops a second unbind, since the target was already released by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every view field so the dialog no longer holds references into the view tree.
        target.iv = null;
        target.tv = null;
        target.ivGoods = null;
        target.tvDays = null;
        target.tvGoodsTitle = null;
        target.tvVideo = null;
        target.llClose = null;
        target.rlGoods = null;
        target.rl = null;
        target.llUserVertical = null;
        target.iv1 = null;
        target.tv1 = null;
        target.tvDays1 = null;
        target.llUserHoriz = null;
        target.llBg = null;
        target.expressAdContainer = null;
        target.ivAd = null;
    }
}
