/*
 * Binds a chat message sent by the current user, the right-hand bubble, into a RecyclerView row
 * through the multitype ItemViewBinder contract: onCreateViewHolder inflates the row and
 * onBindViewHolder fills it from a ChatDetailItem. A bind sets the optional time header, the
 * selection checkbox, an optional quoted message decoded from JSON, the send-status icon, the
 * blacklist notice, the linkified text and the avatar. User actions go to the listeners handed to
 * the constructor. In multi-choose mode, taps and long presses on the avatar and text are
 * redirected to llChoose.performClick, so selection toggling happens in one handler. The quote
 * JSON is parsed once at bind time for display and again on each quote tap.
 */
package com.selvirix.normal.module.chatdetail.binder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.selvirix.normal.R;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.constants.ChatBindEnum;
import com.selvirix.normal.http.bean.entity.item.ChatDetailItem;
import com.selvirix.normal.module.chat.ChatActivity;
import com.selvirix.normal.module.chat.listener.IChatDetailShowImgListener;
import com.selvirix.normal.module.chat.listener.IChatDetailShowStatusVoiceListener;
import com.selvirix.normal.module.chat.listener.IChatDetailShowVoiceListener;
import com.selvirix.normal.module.chat.listener.ICiteVoiceListener;
import com.selvirix.normal.module.chat.listener.IMultiChooseListener;
import com.selvirix.normal.module.chat.listener.IMultiHeadPicRightListener;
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
 * 右边自己发出的文本
 */
public class CDRightTvViewBinder extends ItemViewBinder<ChatDetailItem,
        CDRightTvViewBinder.ViewHolder> {
    private static final String TAG = "CDRightTvViewBinder";
    /**
     * These callbacks serve every row this binder binds. Each one the bind code calls is
     * null-checked before use, so the host may pass null for any it does not handle.
     */
    private IMultiChooseListener mChooseListener;
    protected IMultiOnLongItemListener mMultiLongItemListener;
    private IChatDetailShowImgListener mListener;
    private IChatDetailShowVoiceListener voiceListener;
    private ICiteVoiceListener citeListener;
    private IMultiHeadPicRightListener mHeadPicListener;

    public CDRightTvViewBinder(IMultiOnLongItemListener onLongItemListener,
                               IMultiChooseListener chooseListener,
                               IChatDetailShowImgListener listener,
                               IChatDetailShowVoiceListener voiceListener,
                               ICiteVoiceListener citeListener,
                               IMultiHeadPicRightListener headPicListener) {
        mMultiLongItemListener = onLongItemListener;
        mChooseListener = chooseListener;
        this.mListener = listener;
        this.voiceListener = voiceListener;
        this.citeListener = citeListener;
        this.mHeadPicListener = headPicListener;
    }

    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                            @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the returned view to the parent itself.
        View view = inflater.inflate(R.layout.binder_new_chat_detail_right_tv, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final ChatDetailItem item) {
        final Context context = holder.itemView.getContext();
        // The parameter is annotated NonNull, so this early return is only a guard; when it fires,
        // the row keeps its previous content.
        if (item == null) {
            return;
        }
        if (item.isShowTopTime()) {
            holder.tv.setVisibility(View.VISIBLE);
            holder.tv.setText(item.getDateHuman());
        } else {
            holder.tv.setVisibility(View.GONE);
        }
        // INVISIBLE rather than GONE keeps the checkbox's space in the layout. The unchecked image
        // set here is replaced by the isChosen check further down.
        if (item.isShowChoose()) {
            holder.ivCheck.setVisibility(View.VISIBLE);
            holder.ivCheck.setImageResource(R.mipmap.ic_c_uncheck_small_bg);
        } else {
            holder.ivCheck.setVisibility(View.INVISIBLE);
        }
        // The quote is a ChatDetailItem serialized as JSON. The cite image and the voice strip are
        // hidden first, and each case below shows only what its type needs.
        if (!TextUtils.isEmpty(item.getQuote_content())) {
            holder.llCite.setVisibility(View.VISIBLE);
            holder.ivCite.setVisibility(View.GONE);
            holder.llCiteVoice.setVisibility(View.GONE);
            ChatDetailItem citeItem = JSON.parseObject(item.getQuote_content(), ChatDetailItem.class);
            // The sender name is followed by a full-width colon, for example "Ann" becomes "Ann：",
            // and every case below starts its text with this prefix.
            String citeName = citeItem.getName() + "：";
            int citeTyp = citeItem.getTyp();
            switch (citeTyp) {
                case 100://文本
                    String txt = citeName + citeItem.getTxt();
                    holder.tvCite.setText(txt);
                    break;
                case 101://语音
                    holder.llCiteVoice.setVisibility(View.VISIBLE);
                    // The duration is shown with two apostrophes as a seconds mark, for example a
                    // duration of 7 displays as 7''.
                    holder.tvCiteVoice.setText(citeItem.getDuration() + "''");
                    holder.tvCite.setText(citeName);
                    break;
                case 102://个人名片
                    holder.ivCite.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(citeItem.getCard_avatar())) {
                        new GlideUtils().displayRoundImage(citeItem.getCard_avatar(), holder.ivCite, 2);
                    }
                    // For a name "Ann" and card name "Bob" the text is "Ann：名片 Bob". The matcher
                    // finds the "名片" label, and an image span covering those characters draws the
                    // person icon in their place.
                    String cardName = citeName + "名片 " + citeItem.getCard_name();
                    SpannableStringBuilder builder = new SpannableStringBuilder(cardName);
                    String patternCard = "名片";
                    Matcher matcherCard = Pattern.compile(patternCard).matcher(cardName);
                    // The icon is decoded from resources and scaled to 10 by 11 dp, converted to
                    // pixels for the current screen density, before it is wrapped in the centered
                    // span.
                    Bitmap bitmapCard =
                            BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_cite_person);
                    CenteredImageSpan spanCard = new CenteredImageSpan(context,
                            DisplayUtils.imageScale(bitmapCard,
                                    DisplayUtils.dip2px(context, 10),
                                    DisplayUtils.dip2px(context, 11)));
                    while (matcherCard.find()) {
                        builder.setSpan(spanCard, matcherCard.start(), matcherCard.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    holder.tvCite.setText(builder);
                    break;
                case 103://文章链接
                    holder.ivCite.setVisibility(View.VISIBLE);
                    // Only the first entry of the quoted item's list is read, for both the
                    // thumbnail and the title.
                    if (!TextUtils.isEmpty(citeItem.getList().get(0).getArticle_pic())) {
                        new GlideUtils().displayRoundImage(citeItem.getList().get(0).getArticle_pic(), holder.ivCite, 2);
                    }
                    // Same labelling scheme as the card case, but the "链接" label is replaced by an
                    // 11 by 11 dp link icon.
                    String articleName = citeName + "链接 " + citeItem.getList().get(0).getArticle_title();
                    SpannableStringBuilder builder1 = new SpannableStringBuilder(articleName);
                    String pattern1 = "链接";
                    Matcher matcher1 = Pattern.compile(pattern1).matcher(articleName);
                    Bitmap bitmap1 =
                            BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_cite_link);
                    CenteredImageSpan span1 = new CenteredImageSpan(context,
                            DisplayUtils.imageScale(bitmap1,
                                    DisplayUtils.dip2px(context, 11),
                                    DisplayUtils.dip2px(context, 11)));
                    while (matcher1.find()) {
                        builder1.setSpan(span1, matcher1.start(), matcher1.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    holder.tvCite.setText(builder1);
                    break;
                case 104://图片
                    holder.ivCite.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(citeItem.getImg())) {
                        new GlideUtils().displayRoundImage(citeItem.getImg(), holder.ivCite, 2);
                    }
                    holder.tvCite.setText(citeName);
                    break;
                case 105://H5链接
                    holder.ivCite.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(citeItem.getCover())) {
                        new GlideUtils().displayRoundImage(citeItem.getCover(), holder.ivCite, 2);
                    }
                    // H5 quotes take their thumbnail from the cover field and their title from the
                    // title field, not from the article list used by type 103.
                    String linkName = citeName + "链接 " + citeItem.getTitle();
                    SpannableStringBuilder linkBuilder = new SpannableStringBuilder(linkName);
                    String linkPattern = "链接";
                    Matcher linkMatcher = Pattern.compile(linkPattern).matcher(linkName);
                    Bitmap linkBitmap =
                            BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_cite_link);
                    CenteredImageSpan linkSpan = new CenteredImageSpan(context,
                            DisplayUtils.imageScale(linkBitmap,
                                    DisplayUtils.dip2px(context, 11),
                                    DisplayUtils.dip2px(context, 11)));
                    while (linkMatcher.find()) {
                        linkBuilder.setSpan(linkSpan, linkMatcher.start(), linkMatcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    holder.tvCite.setText(linkBuilder);
                    break;
                case 112://公众号名片
                    holder.ivCite.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(citeItem.getCard_avatar())) {
                        new GlideUtils().displayRoundImage(citeItem.getCard_avatar(),
                                holder.ivCite, 2);
                    }
                    // The label here is the five-character "公众号名片", and the whole match is covered
                    // by the person icon at 10 by 11 dp.
                    String accountCard = citeName + "公众号名片 " + citeItem.getCard_name();
                    SpannableStringBuilder builderMP = new SpannableStringBuilder(accountCard);
                    String pattern = "公众号名片";
                    Matcher matcher = Pattern.compile(pattern).matcher(accountCard);
                    Bitmap bitmap =
                            BitmapFactory.decodeResource(context.getResources(),
                                    R.mipmap.ic_cite_person);
                    CenteredImageSpan span = new CenteredImageSpan(context,
                            DisplayUtils.imageScale(bitmap,
                                    DisplayUtils.dip2px(context, 10),
                                    DisplayUtils.dip2px(context, 11)));
                    while (matcher.find()) {
                        builderMP.setSpan(span,
                                matcher.start(), matcher.end(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    holder.tvCite.setText(builderMP);
                    break;
            }
        } else {
            holder.llCite.setVisibility(View.GONE);
        }
        // This runs after the quote block and sets the checkbox image from the item's current
        // selection state, overriding the default set above.
        if (item.isChosen()) {
            holder.ivCheck.setImageResource(R.mipmap.ic_c_check_small_bg);
        } else {
            holder.ivCheck.setImageResource(R.mipmap.ic_c_uncheck_small_bg);
        }
        // The tap only acts in choose mode. The image is swapped to the opposite of the current
        // flag before the flag is flipped, so icon and flag agree afterwards, and then the
        // listener receives the already-updated item.
        holder.llChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // Status 0 hides the icon, 1 shows the loading drawable and 2 shows the retry icon.
        if (item.getStatus() == 0) {
            holder.ivSendStatus.setVisibility(View.GONE);
        } else if (1 == item.getStatus()) {
            holder.ivSendStatus.setVisibility(View.VISIBLE);
            holder.ivSendStatus.setImageResource(R.drawable.common_loading_small);
        } else if (2 == item.getStatus()) {
            holder.ivSendStatus.setVisibility(View.VISIBLE);
            holder.ivSendStatus.setImageResource(R.mipmap.ic_chatting_item_msg_send_retry);
        }
        // Frame animations do not run until start() is called, so the icon just set is started if
        // it is an AnimationDrawable.
        if (holder.ivSendStatus.getDrawable() != null
                && holder.ivSendStatus.getDrawable() instanceof AnimationDrawable) {
            ((AnimationDrawable) holder.ivSendStatus.getDrawable()).start();
        }
        // Runs after the status block, so a blacklisted item always shows the error icon,
        // replacing whatever status image was set above.
        if (item.isBlack()) {
            holder.tvBlack.setVisibility(View.VISIBLE);
            holder.ivSendStatus.setVisibility(View.VISIBLE);
            holder.ivSendStatus.setImageResource(R.mipmap.ic_chatting_item_msg_send_error);
        } else {
            holder.tvBlack.setVisibility(View.GONE);
        }
        // The text goes through addSpaceUrl before display. An empty text is set explicitly so a
        // recycled row never shows the previous message.
        if (!TextUtils.isEmpty(item.getTxt())) {
            holder.tvContent.setText(MobileValidUtil.addSpaceUrl(item.getTxt()));
        } else {
            holder.tvContent.setText("");
        }
        // The avatar loads with a corner radius argument of 5, while quote thumbnails use 2.
        new GlideUtils().displayRoundImage(item.getAvatar(), holder.ivHead, 5);
        // In choose mode an avatar tap toggles selection like a checkbox tap; otherwise it goes to
        // the avatar listener.
        holder.ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isShowChoose()) {
                    holder.llChoose.performClick();
                } else if (mHeadPicListener != null) {
                    mHeadPicListener.onClick(item);
                }
            }
        });
        holder.tvName.setText(item.getName());
        // LinkMovementMethodEx hands link taps to onLinkClick. Returning true marks each tap as
        // handled even when nothing opens, for example in choose mode, where links are inert.
        holder.tvContent.setMovementMethod(new LinkMovementMethodEx(new LinkClickListener() {
            @Override
            public boolean onLinkClick(String mURL) {
                Log.d("MediaText", "mURL txt = " + mURL);
                if (!item.isShowChoose()) {
                    if (MobileValidUtil.isSuitableInviteNew(mURL)) {
                        // The cast assumes this row is hosted in ChatActivity; any other host
                        // context would throw ClassCastException here.
                        JumpActivityUtil.startActivityNoFinish((ChatActivity) context,
                                SettingInviteActivity.class);
                    } else {
                        // For a URL containing "wxNid", the H5 page opens only when that query
                        // parameter parses as empty. When it has a value, the tap is consumed and
                        // nothing opens.
                        if (mURL.contains("wxNid")) {
                            Uri uri = Uri.parse(mURL);
                            String wxNid = uri.getQueryParameter("wxNid");
                            if (TextUtils.isEmpty(wxNid)) {
                                H5Bean bean = new H5Bean(mURL, "链接");
                                // The preference flag is written just before every H5 launch from
                                // this binder, including the quote-tap path further down, so it is
                                // already set when the chat screen resumes.
                                SPUtils.putBoolean(BaseApps.getInstance(),
                                        "CHAT_DETAIL_ON_RESUME_FALSE", true);
                                JumpActivityUtil.startActivityNoFinishExtra((ChatActivity) context,
                                        PayH5Activity.class,
                                        "extraJumpH5", JSON.toJSONString(bean));
                            }
                        } else {
                            H5Bean bean = new H5Bean(mURL, "链接");
                            SPUtils.putBoolean(BaseApps.getInstance(),
                                    "CHAT_DETAIL_ON_RESUME_FALSE", true);
                            JumpActivityUtil.startActivityNoFinishExtra((ChatActivity) context,
                                    PayH5Activity.class,
                                    "extraJumpH5", JSON.toJSONString(bean));
                        }
                    }
                }
                return true;
            }
        }));
        // Outside choose mode a plain tap on the text does nothing here; link taps are handled
        // separately by the movement method.
        holder.tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isShowChoose()) {
                    holder.llChoose.performClick();
                }
            }
        });
        // Returning true consumes the long press, so no click fires after it. Outside choose mode
        // the text view, item, right-side tag and message type go to the long-press listener.
        holder.tvContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (item.isShowChoose()) {
                    holder.llChoose.performClick();
                } else {
                    if (mMultiLongItemListener != null) {
                        mMultiLongItemListener.setOnLongItem(holder.tvContent,
                                item, ChatBindEnum.right.getName(), item.getTyp());
                    }
                }
                return true;
            }
        });
        // llCite is only visible when quote_content is non-empty, so this handler only runs with
        // JSON to parse. Types other than voice, image and H5 have no tap action.
        holder.llCite.setOnClickListener(view -> {
            ChatDetailItem citeClickItem = JSON.parseObject(item.getQuote_content(),
                    ChatDetailItem.class);
            int citeClickTyp = citeClickItem.getTyp();
            switch (citeClickTyp) {
                case 101://语音
                    // audioUrl is preferred and audio is the fallback. If both are empty, the
                    // toast below is shown instead of playing.
                    final String audio;
                    if (TextUtils.isEmpty(citeClickItem.getAudioUrl())) {
                        audio = citeClickItem.getAudio();
                    } else {
                        audio = citeClickItem.getAudioUrl();
                    }
                    if (!TextUtils.isEmpty(audio)) {
                        if (voiceListener != null) {
                            voiceListener.onPlay(audio,
                                    new IChatDetailShowStatusVoiceListener() {
                                        @Override
                                        public void onStart() {
                                            holder.ivCiteVoice.setImageResource(R.drawable.chatting_voice_playing_anim_cite);
                                            AnimationDrawable animationDrawable =
                                                    (AnimationDrawable) holder.ivCiteVoice.getDrawable();
                                            animationDrawable.start();
                                        }

                                        @Override
                                        public void onStop(String audioUrl) {
                                            if (!TextUtils.isEmpty(audioUrl)) {
                                                if (audioUrl.equals(audio)) {
                                                    holder.ivCiteVoice.setImageResource(R.mipmap.chatting_voice_normal_l_3);
                                                }
                                            }
                                        }
                                    });
                        }
                    } else {
                        ToastUtils.show(((ChatActivity) context),
                                "语音受损，播放出错");
                    }
                    break;
                case 104://图片
                    //点击引用的图片进行展示
                    if (mListener != null) {
                        mListener.onShow(citeClickItem.getImg());
                    }
                    break;
                case 105://H5链接
                    //打开H5 WebView
                    SPUtils.putBoolean(BaseApps.getInstance(),
                            "CHAT_DETAIL_ON_RESUME_FALSE", true);
                    // Unlike text links, which use a fixed "链接" title, the quoted H5 opens with
                    // the quote's own URL and title.
                    H5Bean bean = new H5Bean(citeClickItem.getUrl(),
                            citeClickItem.getTitle());
                    // Here the context is only cast to Activity, unlike the ChatActivity casts in
                    // the link handler.
                    JumpActivityUtil.startActivityNoFinishExtra(((Activity) context),
                            PayH5Activity.class,
                            "extraJumpH5",
                            JSON.toJSONString(bean));
                    break;
            }
        });
    }

    /**
     * Views are looked up once per holder, and every bind reuses these references.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivHead, ivCite, ivSendStatus;
        ImageView ivCiteVoice;
        private TextView tv;
        private TextView tvName, tvCite, tvContent, tvCiteVoice;
        private LinearLayout llChoose, llCite, llCiteVoice;
        private ImageView ivCheck;
        private TextView tvBlack;

        ViewHolder(View itemView) {
            super(itemView);
            ivHead = itemView.findViewById(R.id.iv_head);
            ivCite = itemView.findViewById(R.id.iv_cite);
            ivSendStatus = itemView.findViewById(R.id.iv_send_status);
            ivCiteVoice = itemView.findViewById(R.id.iv_cite_voice);
            tvContent = itemView.findViewById(R.id.tv_content);
            tv = itemView.findViewById(R.id.tv);
            tvName = itemView.findViewById(R.id.tv_name);
            tvCite = itemView.findViewById(R.id.tv_cite);
            tvCiteVoice = itemView.findViewById(R.id.tv_cite_voice);
            llChoose = itemView.findViewById(R.id.ll_choose);
            llCite = itemView.findViewById(R.id.ll_cite);
            llCiteVoice = itemView.findViewById(R.id.ll_cite_voice);
            ivCheck = itemView.findViewById(R.id.iv_check);
            tvBlack = itemView.findViewById(R.id.tv_black);
        }
    }
}
