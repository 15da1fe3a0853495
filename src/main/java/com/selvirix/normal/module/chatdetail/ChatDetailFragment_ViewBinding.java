/*
 * Connects a ChatDetailFragment to fifteen views of its layout and releases them again; the views
 * cover the top area, the announcement marquee and the top article and card. The constructor lets
 * the parent binding fill the fields it owns, then looks up each view by id in source and stores
 * it, cast, on the target. unbind must be called once after construction; it clears this class's
 * fields and then the parent's.
 */
package com.selvirix.normal.module.chatdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.selvirix.normal.R;
import com.selvirix.normal.module.chatdetail.base.ChatDetailRefreshLayoutFragment_ViewBinding;
import com.marquee.dingrui.marqueeviewlib.MarqueeView;

public class ChatDetailFragment_ViewBinding extends ChatDetailRefreshLayoutFragment_ViewBinding {
    /**
     * Held until unbind; a null value afterwards marks the bindings as cleared.
     */
    private ChatDetailFragment target;

    public ChatDetailFragment_ViewBinding(ChatDetailFragment target, View source) {
        // The parent binding runs first, so the base fragment's views are set before these.
        super(target, source);

        this.target = target;

        // Each lookup fails with an error naming the quoted field if the id is missing from source
        // or the view has another type.
        target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'",
            LinearLayout.class);
        target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'",
            LinearLayout.class);
        target.llAnnouncement = Utils.findRequiredViewAsType(source, R.id.ll_announcement, "field 'llAnnouncement'",
            LinearLayout.class);
        target.marqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'marqueeView'",
            MarqueeView.class);
        target.llTopTv = Utils.findRequiredViewAsType(source, R.id.ll_top_tv, "field 'llTopTv'",
            LinearLayout.class);
        target.tvTopContent = Utils.findRequiredViewAsType(source, R.id.tv_top_content, "field 'tvTopContent'",
            TextView.class);
        target.tvExpand = Utils.findRequiredViewAsType(source, R.id.tv_expand, "field 'tvExpand'",
            TextView.class);
        target.llTopArticle = Utils.findRequiredViewAsType(source, R.id.ll_top_article, "field 'llTopArticle'",
            LinearLayout.class);
        target.llTopCard = Utils.findRequiredViewAsType(source, R.id.ll_top_card, "field 'llTopCard'",
            LinearLayout.class);
        target.tvArticleTitle = Utils.findRequiredViewAsType(source, R.id.tv_article_title, "field 'tvArticleTitle'",
            TextView.class);
        target.tvArticleDes = Utils.findRequiredViewAsType(source, R.id.tv_article_des, "field 'tvArticleDes'",
            TextView.class);
        target.ivArticle = Utils.findRequiredViewAsType(source, R.id.iv_article, "field 'ivArticle'",
            ImageView.class);
        target.tvCardTitle = Utils.findRequiredViewAsType(source, R.id.tv_card_title, "field 'tvCardTitle'",
            TextView.class);
        target.ivCard = Utils.findRequiredViewAsType(source, R.id.iv_card, "field 'ivCard'",
            ImageView.class);
        // The ivTopClose field takes the view with id iv_close.
        target.ivTopClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivTopClose'",
            ImageView.class);
    }

    @Override
    public void unbind() {
        final ChatDetailFragment target = this.target;
        // A second unbind finds target null and throws instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is dropped before the fields are nulled, so this binding no longer holds the
        // fragment.
        this.target = null;

        target.rlTop = null;
        target.llTop = null;
        target.llAnnouncement = null;
        target.marqueeView = null;
        target.llTopTv = null;
        target.tvTopContent = null;
        target.tvExpand = null;
        target.llTopArticle = null;
        target.llTopCard = null;
        target.tvArticleTitle = null;
        target.tvArticleDes = null;
        target.ivArticle = null;
        target.tvCardTitle = null;
        target.ivCard = null;
        target.ivTopClose = null;

        // The parent clears its own fields last, reversing the order used in the constructor.
        super.unbind();
    }
}
