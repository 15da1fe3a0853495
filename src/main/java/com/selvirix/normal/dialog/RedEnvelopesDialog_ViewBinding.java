/*
 * Binds RedEnvelopesDialog's five annotated view fields to views in an inflated layout, and clears
 * them again later. The constructor looks up each id in the source view and casts it to the
 * field's type. ButterKnife.bind in the dialog creates this object, and unbind sets every field to
 * null so the views can be released.
 */
package com.selvirix.normal.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvirix.normal.R;

public class RedEnvelopesDialog_ViewBinding implements Unbinder {
    private RedEnvelopesDialog target;

    public RedEnvelopesDialog_ViewBinding(RedEnvelopesDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, so the
        // layout must contain all five ids.
        target.tv = Utils.findRequiredViewAsType(
                source, R.id.tv, "field 'tv'", TextView.class);

        target.tvVideo = Utils.findRequiredViewAsType(
                source, R.id.tv_video, "field 'tvVideo'", TextView.class);
        target.llClose = Utils.findRequiredViewAsType(
                source, R.id.ll_close, "field 'llClose'", LinearLayout.class);
        target.expressAdContainer = Utils.findRequiredViewAsType(
                source, R.id.express_container, "field 'expressAdContainer'", FrameLayout.class);
        target.ivAd = Utils.findRequiredViewAsType(
                source, R.id.iv_ad, "field 'ivAd'", ImageView.class);


    }

    @Override
    public void unbind() {
        // A second unbind finds target null and throws, so unbind may run only once.
        RedEnvelopesDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.tv = null;
        target.tvVideo = null;
        target.llClose = null;
        target.expressAdContainer = null;
        target.ivAd = null;


    }
}
