/*
 * Fills one left-side chat row holding a text message: sender name, optional time header, avatar,
 * message text with clickable links, and an optional quoted message shown in one of several forms
 * chosen by the quote's type code. The quote is stored as a JSON string of another ChatDetailItem,
 * parsed once to draw it and again when it is tapped. While the item is in choose mode, taps and
 * long presses on the avatar and text are redirected to the choose area, so the whole row toggles
 * selection. Tapping a quoted voice message hands playback to the voice listener together with a
 * CDLeftTvStatusVoiceListener bound to this row's holder.
 */
package com.selvirix.normal.module.chatdetail.binder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.selvirix.normal.R;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.constants.ChatBindEnum;
import com.selvirix.normal.http.bean.entity.item.ChatDetailItem;
import com.selvirix.normal.module.chat.ChatActivity;
import com.selvirix.normal.module.chat.listener.IChatDetailShowImgListener;
import com.selvirix.normal.module.chat.listener.IChatDetailShowVoiceListener;
import com.selvirix.normal.module.chat.listener.IMultiChooseListener;
import com.selvirix.normal.module.chat.listener.IMultiHeadPicListener;
import com.selvirix.normal.module.chat.listener.IMultiOnLongItemListener;
import com.selvirix.normal.module.h5.PayH5Activity;
import com.selvirix.normal.module.h5.entity.H5Bean;
import com.selvirix.normal.module.setting.SettingInviteActivity;
import com.selvirix.normal.util.CenteredImageSpan;
import com.selvirix.normal.util.base.DisplayUtils;
import com.selvirix.normal.util.base.GlideUtils;
import com.selvirix.normal.util.base.JumpActivityUtil;
import com.selvirix.normal.util.base.MobileValidUtil;
import com.selvirix.normal.util.base.SPUtils;
import com.selvirix.normal.util.base.ToastUtils;
import com.selvirix.normal.util.customerjumpurl.LinkClickListener;
import com.selvirix.normal.util.customerjumpurl.LinkMovementMethodEx;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.drakeet.multitype.ItemViewBinder;

/**
 * All five listeners come from the list's owner and any of them may be null; each use below checks
 * for null first.
 */
public class CDLeftTvViewBinder extends ItemViewBinder<ChatDetailItem, CDLeftTvViewBinder.ViewHolder> {
    private static final String TAG = "viewBinder";
    protected IMultiOnLongItemListener mMultiLongItemListener;
    protected IMultiHeadPicListener mHeadPicListener;
    private IMultiChooseListener mChooseListener;
    private IChatDetailShowImgListener mListener;
    private IChatDetailShowVoiceListener voiceListener;

    public CDLeftTvViewBinder(IMultiOnLongItemListener mMultiLongItemListener, IMultiHeadPicListener mHeadPicListener, IMultiChooseListener chooseListener, IChatDetailShowImgListener mListener, IChatDetailShowVoiceListener voiceListener) {
        this.mMultiLongItemListener = mMultiLongItemListener;
        this.mHeadPicListener = mHeadPicListener;
        this.mChooseListener = chooseListener;
        this.mListener = mListener;
        this.voiceListener = voiceListener;
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View rootView = inflater.inflate(R.layout.binder_new_chat_detail_left_tv, parent, false);
        return new ViewHolder(rootView);
    }

    @Override
    protected void onBindViewHolder(final ViewHolder holder, final ChatDetailItem item) {
        Context context = holder.itemView.getContext();
        if (item != null) {
            holder.tvName.setText(item.getName());
            if (item.isShowTopTime()) {
                holder.tv.setVisibility(View.VISIBLE);
                holder.tv.setText(item.getDateHuman());
            } else {
                holder.tv.setVisibility(View.GONE);
            }
            // A non-empty quote content must be JSON that fastjson can parse into a
            // ChatDetailItem; the parsed copy is used only for display here.
            if (!TextUtils.isEmpty(item.getQuote_content())) {
                holder.llCite.setVisibility(View.VISIBLE);
                holder.ivCite.setVisibility(View.GONE);
                holder.llCiteVoice.setVisibility(View.GONE);
                ChatDetailItem citeItem = JSON.parseObject(item.getQuote_content(), ChatDetailItem.class);
                // Prefix shared by every quote form: the quoted sender's name plus a full-width
                // colon, e.g. name "Ann" gives "Ann：".
                String hintString = citeItem.getName() + "：";
                // Each case reads different fields of the quoted item. 100 shows its text, 101 its
                // duration, 104 only an image, and 102, 103, 105 and 112 an image plus a labelled
                // name or title.
                switch (citeItem.getTyp()) {
                    case 100:
                        String citeContent = hintString + citeItem.getTxt();
                        holder.tvCite.setText(citeContent);
                        break;
                    case 101:
                        holder.llCiteVoice.setVisibility(View.VISIBLE);
                        // The duration is followed by two apostrophes, e.g. a duration of 5 shows
                        // as 5''.
                        holder.tvCiteVoice.setText(citeItem.getDuration() + "''");
                        holder.tvCite.setText(hintString);
                        break;
                    case 102:
                        holder.ivCite.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(citeItem.getCard_avatar())) {
                            new GlideUtils().displayRoundImage(citeItem.getCard_avatar(), holder.ivCite, 2);
                        }
                        // The label word sits between the prefix and the card name, e.g. "Ann：" (4
                        // chars) + label + " " + name, so the label occupies index 4 to 6.
                        String testCard = hintString + "名片 " + citeItem.getCard_name();
                        SpannableStringBuilder spBuilderCard = new SpannableStringBuilder(testCard);
                        Pattern patternCard = Pattern.compile("名片");
                        Matcher matcherCard = patternCard.matcher(testCard);
                        // The person icon is decoded from resources and scaled to the pixel sizes
                        // dip2px returns for 10 and 11, so it fits inside the text line.
                        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_cite_person);
                        CenteredImageSpan imageSpanCard = new CenteredImageSpan(context, DisplayUtils.imageScale(bitmap, DisplayUtils.dip2px(context, 10), DisplayUtils.dip2px(context, 11)));
                        while (matcherCard.find()) {
                            // The icon span covers the label's characters, so the icon is drawn
                            // where the word would be.
                            spBuilderCard.setSpan(imageSpanCard, matcherCard.start(), matcherCard.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        holder.tvCite.setText(spBuilderCard);
                        break;
                    case 103:
                        holder.ivCite.setVisibility(View.VISIBLE);
                        // This branch takes picture and title from the first entry of the quoted
                        // item's list, so it needs that list to hold at least one entry; get(0)
                        // throws on an empty list.
                        if (!TextUtils.isEmpty(citeItem.getList().get(0).getArticle_pic())) {
                            new GlideUtils().displayRoundImage(citeItem.getList().get(0).getArticle_pic(), holder.ivCite, 2);
                        }
                        String testLink = hintString + "链接 " + citeItem.getList().get(0).getArticle_title();
                        SpannableStringBuilder spBuilderLink = new SpannableStringBuilder(testLink);
                        Pattern patternLink = Pattern.compile("链接");
                        Matcher matcherLink = patternLink.matcher(testLink);
                        Bitmap bitmapLink = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_cite_link);
                        // The link icon is scaled to 11 by 11, while the person icon uses 10 by
                        // 11.
                        CenteredImageSpan imageSpanLink = new CenteredImageSpan(context, DisplayUtils.imageScale(bitmapLink, DisplayUtils.dip2px(context, 11), DisplayUtils.dip2px(context, 11)));
                        while (matcherLink.find()) {
                            spBuilderLink.setSpan(imageSpanLink, matcherLink.start(), matcherLink.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        holder.tvCite.setText(spBuilderLink);
                        break;
                    case 104:
                        holder.ivCite.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(citeItem.getImg())) {
                            new GlideUtils().displayRoundImage(citeItem.getImg(), holder.ivCite, 2);
                        }
                        holder.tvCite.setText(hintString);
                        break;
                    case 105:
                        holder.ivCite.setVisibility(View.VISIBLE);
                        // Unlike 103, this link form reads cover and title directly from the
                        // quoted item instead of from its list.
                        if (!TextUtils.isEmpty(citeItem.getCover())) {
                            new GlideUtils().displayRoundImage(citeItem.getCover(), holder.ivCite, 2);
                        }
                        String testLinkUrl = hintString + "链接 " + citeItem.getTitle();
                        SpannableStringBuilder spBuilderLinkUrl = new SpannableStringBuilder(testLinkUrl);
                        Pattern patternLinkUrl = Pattern.compile("链接");
                        Matcher matcherLinkUrl = patternLinkUrl.matcher(testLinkUrl);
                        Bitmap bitmapLinkUrl = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_cite_link);
                        CenteredImageSpan imageSpanLinkUrl = new CenteredImageSpan(context, DisplayUtils.imageScale(bitmapLinkUrl, DisplayUtils.dip2px(context, 11), DisplayUtils.dip2px(context, 11)));
                        while (matcherLinkUrl.find()) {
                            spBuilderLinkUrl.setSpan(imageSpanLinkUrl, matcherLinkUrl.start(), matcherLinkUrl.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        holder.tvCite.setText(spBuilderLinkUrl);
                        break;
                    case 112:
                        holder.ivCite.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(citeItem.getCard_avatar())) {
                            new GlideUtils().displayRoundImage(citeItem.getCard_avatar(), holder.ivCite, 2);
                        }
                        // Same layout as the 102 card, with a longer label word and the same
                        // person icon.
                        String testAccountCard = hintString + "公众号名片 " + citeItem.getCard_name();
                        SpannableStringBuilder spBuilderAccountCard = new SpannableStringBuilder(testAccountCard);
                        Pattern patternAccountCard = Pattern.compile("公众号名片");
                        Matcher matcherAccountCard = patternAccountCard.matcher(testAccountCard);
                        Bitmap bitmapAccountCard = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_cite_person);
                        CenteredImageSpan imageSpanAccountCard = new CenteredImageSpan(context, DisplayUtils.imageScale(bitmapAccountCard, DisplayUtils.dip2px(context, 10), DisplayUtils.dip2px(context, 11)));
                        while (matcherAccountCard.find()) {
                            spBuilderAccountCard.setSpan(imageSpanAccountCard, matcherAccountCard.start(), matcherAccountCard.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        holder.tvCite.setText(spBuilderAccountCard);
                        break;
                }
            } else {
                // With no quote the whole quote block is hidden, which also hides any image or
                // voice part left over from an earlier bind.
                holder.llCite.setVisibility(View.GONE);
            }

            // Choose mode shows the check box in place of the margin view.
            if (item.isShowChoose()) {
                holder.ivCheck.setVisibility(View.VISIBLE);
                holder.vMargin.setVisibility(View.GONE);
                holder.ivCheck.setImageResource(R.mipmap.ic_c_uncheck_small_bg);
            } else {
                holder.vMargin.setVisibility(View.VISIBLE);
                holder.ivCheck.setVisibility(View.GONE);
            }
            // This runs whether or not choose mode is on, so the check image always ends up
            // matching isChosen and overrides the unchecked image set just above.
            if (item.isChosen()) {
                holder.ivCheck.setImageResource(R.mipmap.ic_c_check_small_bg);
            } else {
                holder.ivCheck.setImageResource(R.mipmap.ic_c_uncheck_small_bg);
            }
            // The image is picked from the old state before the flag flips, so the listener sees
            // the new state. E.g. chosen false: the check image is shown, chosen becomes true, and
            // onChoose receives the item with true.
            holder.llChoose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (item.isShowChoose()) {
                        if (!item.isChosen()) {
                            holder.ivCheck.setImageResource(R.mipmap.ic_c_check_small_bg);
                        } else {
                            holder.ivCheck.setImageResource(R.mipmap.ic_c_uncheck_small_bg);
                        }
                        item.setChosen(!item.isChosen());
                        if (mChooseListener != null) {
                            mChooseListener.onChoose(item);
                        }
                    }
                }
            });
            if (!TextUtils.isEmpty(item.getTxt())) {
                holder.tvContent.setText(MobileValidUtil.addSpaceUrl(item.getTxt()));
            } else {
                // Empty text is set explicitly so a reused holder does not keep the previous
                // message's text.
                holder.tvContent.setText("");
            }

            GlideUtils glideUtils = new GlideUtils();
            // The avatar is loaded with 5 as the rounding argument, while the quote images use 2.
            glideUtils.displayRoundImage(item.getAvatar(), holder.ivHead, 5);

            // In choose mode an avatar tap toggles selection through llChoose instead of reaching
            // the head listener.
            holder.ivHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (item.isShowChoose()) {
                        holder.llChoose.performClick();
                    } else {
                        if (mHeadPicListener != null) {
                            mHeadPicListener.onClick(item);
                        }
                    }
                }
            });
            holder.ivHead.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (item.isShowChoose()) {
                        holder.llChoose.performClick();
                    } else {
                        if (mHeadPicListener != null) {
                            mHeadPicListener.onLongClick(item);
                        }
                    }
                    // Returning true consumes the long press, so no ordinary click is fired after
                    // it.
                    return true;
                }
            });

            // Link taps do nothing in choose mode. Links that MobileValidUtil accepts as invite
            // links open SettingInviteActivity. Every other URL opens PayH5Activity with an H5Bean
            // serialized to JSON, except that a URL containing wxNid opens only when its wxNid
            // query parameter is missing or empty; with a non-empty wxNid value the tap is
            // swallowed.
            LinkClickListener linkClickListener = new LinkClickListener() {
                @Override
                public boolean onLinkClick(String mURL) {
                    if (!item.isShowChoose()) {
                        // 判断连接是否是指定的连接
                        if (MobileValidUtil.isSuitableInviteNew(mURL)) {
                            // The cast requires the row to be shown inside ChatActivity.
                            JumpActivityUtil.startActivityNoFinish((ChatActivity) context, SettingInviteActivity.class);
                        } else {
                            if (mURL.contains("wxNid")) {
                                String wxNid = Uri.parse(mURL).getQueryParameter("wxNid");
                                if (TextUtils.isEmpty(wxNid)) {
                                    H5Bean h5Bean = new H5Bean(mURL, "链接");
                                    // The flag is written before the H5 screen starts, as in the
                                    // quote's 105 tap below.
                                    SPUtils.putBoolean(BaseApps.getInstance(), "CHAT_DETAIL_ON_RESUME_FALSE", true);
                                    JumpActivityUtil.startActivityNoFinishExtra((ChatActivity) context, PayH5Activity.class, "extraJumpH5", JSON.toJSONString(h5Bean));
                                }
                            } else {
                                H5Bean h5Bean = new H5Bean(mURL, "链接");
                                SPUtils.putBoolean(BaseApps.getInstance(), "CHAT_DETAIL_ON_RESUME_FALSE", true);
                                JumpActivityUtil.startActivityNoFinishExtra((ChatActivity) context, PayH5Activity.class, "extraJumpH5", JSON.toJSONString(h5Bean));
                            }
                        }
                    }
                    return true;
                }
            };
            // Link taps in the message text reach linkClickListener through this movement method.
            holder.tvContent.setMovementMethod(new LinkMovementMethodEx(linkClickListener));
            // A plain tap on the text only matters in choose mode, where it toggles selection.
            holder.tvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (item.isShowChoose()) {
                        holder.llChoose.performClick();
                    }
                }
            });
            holder.tvContent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (item.isShowChoose()) {
                        holder.llChoose.performClick();
                    } else {
                        if (mMultiLongItemListener != null) {
                            // Outside choose mode the long press goes to the item listener,
                            // together with the pressed view, the left side's name and the item's
                            // type code.
                            mMultiLongItemListener.setOnLongItem(holder.tvContent, item, ChatBindEnum.left.getName(), item.getTyp());
                        }
                    }
                    return true;
                }
            });
            // The quote is parsed again at tap time from the item captured when the row was bound.
            // Only types 101, 104 and 105 react, and every other type does nothing.
            holder.llCite.setOnClickListener((v) -> {
                ChatDetailItem citeItem = JSON.parseObject(item.getQuote_content(), ChatDetailItem.class);
                switch (citeItem.getTyp()) {
                    case 101:
                        String voiceSource;
                        // audioUrl is preferred and audio is the fallback; when both are empty a
                        // toast is shown and nothing plays.
                        if (TextUtils.isEmpty(citeItem.getAudioUrl())) {
                            voiceSource = citeItem.getAudio();
                        } else {
                            voiceSource = citeItem.getAudioUrl();
                        }
                        if (!TextUtils.isEmpty(voiceSource)) {
                            if (voiceListener != null) {
                                // Inside the lambda, this is the binder. A new status listener per
                                // play ties the icon animation to this holder and to the exact
                                // source played, so onStop can match it.
                                voiceListener.onPlay(voiceSource, new CDLeftTvStatusVoiceListener(this, holder, voiceSource));
                            }
                        } else {
                            ToastUtils.show((ChatActivity) context, "语音受损，播放出错");
                        }
                        break;
                    case 104:
                        if (mListener != null) {
                            // The voice listener is not involved here; the quoted image's address
                            // is handed to the image listener.
                            mListener.onShow(citeItem.getImg());
                        }
                        break;
                    case 105:
                        // The same preference flag as for links in the message text is set, then
                        // the quote's URL and title open in PayH5Activity.
                        SPUtils.putBoolean(BaseApps.getInstance(), "CHAT_DETAIL_ON_RESUME_FALSE", true);
                        H5Bean h5Bean = new H5Bean(citeItem.getUrl(), citeItem.getTitle());
                        // Here context is only cast to Activity, while the link handler above
                        // needs ChatActivity.
                        JumpActivityUtil.startActivityNoFinishExtra((Activity) context, PayH5Activity.class, "extraJumpH5", JSON.toJSONString(h5Bean));
                        break;
                }
            });
        }
    }


    /**
     * Each view is looked up once when the row is inflated, then reused on every bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivHead, ivCite;
        private TextView tvContent, tvName, tvCite, tv;
        private LinearLayout llChoose, llCite;
        private ImageView ivCheck;
        private View vMargin;

        private TextView tvCiteVoice;
        private LinearLayout llCiteVoice;
        /**
         * Left package-visible because CDLeftTvStatusVoiceListener swaps this icon's image while
         * the audio plays and stops.
         */
        ImageView ivCiteVoice;

        ViewHolder(View itemView) {
            super(itemView);
            ivHead = itemView.findViewById(R.id.iv_head);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvName = itemView.findViewById(R.id.tv_name);
            tv = itemView.findViewById(R.id.tv);
            tvCite = itemView.findViewById(R.id.tv_cite);
            tvCiteVoice = itemView.findViewById(R.id.tv_cite_voice);
            llChoose = itemView.findViewById(R.id.ll_choose);
            llCite = itemView.findViewById(R.id.ll_cite);
            ivCheck = itemView.findViewById(R.id.iv_check);
            ivCite = itemView.findViewById(R.id.iv_cite);
            ivCiteVoice = itemView.findViewById(R.id.iv_cite_voice);
            llCiteVoice = itemView.findViewById(R.id.ll_cite_voice);
            vMargin = itemView.findViewById(R.id.v_margin);
        }
    }

}
