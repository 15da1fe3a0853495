/*
 * Connects the dialog's five view fields to views found by id in the inflated layout, and clears
 * them again on unbind. Each lookup is labelled with the field's name and requires the view to
 * exist with the stated type.
 */
package com.selvirix.normal.module.chatdetail.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvirix.normal.R;

public class ShareArticleShortDialog_ViewBinding implements Unbinder {
    private ShareArticleShortDialog target;

    public ShareArticleShortDialog_ViewBinding(ShareArticleShortDialog target, View source) {
        this.target = target;

        target.iv = Utils.findRequiredViewAsType(source, R.id.iv_article, "field 'iv'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_article_title, "field 'tvTitle'", TextView.class);
        target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_article_des, "field 'tvDes'", TextView.class);
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
    }

    @Override
    public void unbind() {
        ShareArticleShortDialog target = this.target;
        // Unbinding works only once: target is cleared on the next line, so a second call throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv = null;
        target.tvTitle = null;
        target.tvDes = null;
        target.tvCancel = null;
        target.tvSend = null;
    }
}
