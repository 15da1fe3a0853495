/*
 * Binds one incoming voice message: timestamp, sender name, avatar, duration label and a bubble
 * whose width grows with the clip length, plus playback and selection handling. A tap on the
 * bubble hands the audio URL to IChatDetailShowVoiceListener together with a status callback. That
 * callback starts a playing animation on the row's icon and restores the idle icon when that same
 * URL stops. In selection mode, avatar and bubble taps click the choose row instead, which flips
 * isChosen and notifies IMultiChooseListener; outside it, long presses go to the head-pic or
 * long-item listener.
 */
package com.selvirix.normal.module.chatdetail.binder;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvirix.normal.R;
import com.selvirix.normal.constants.ChatBindEnum;
import com.selvirix.normal.http.bean.entity.item.ChatDetailItem;
import com.selvirix.normal.module.chat.ChatActivity;
import com.selvirix.normal.module.chat.listener.IChatDetailShowStatusVoiceListener;
import com.selvirix.normal.module.chat.listener.IChatDetailShowVoiceListener;
import com.selvirix.normal.module.chat.listener.IMultiChooseListener;
import com.selvirix.normal.module.chat.listener.IMultiHeadPicListener;
import com.selvirix.normal.module.chat.listener.IMultiOnLongItemListener;
import com.selvirix.normal.util.base.GlideUtils;
import com.selvirix.normal.util.base.ToastUtils;

import me.drakeet.multitype.ItemViewBinder;

public class CDLeftVoiceViewBinder extends ItemViewBinder<ChatDetailItem, CDLeftVoiceViewBinder.ViewHolder> {
    private static final String TAG = "viewBinder";
    /**
     * Final and assigned only in the constructor, unlike the other listeners; it may still be
     * null, which the play path checks before use.
     */
    private final IChatDetailShowVoiceListener mListener;
    protected IMultiOnLongItemListener mMultiLongItemListener;
    protected IMultiHeadPicListener mHeadPicListener;
    private IMultiChooseListener mChooseListener;

    public CDLeftVoiceViewBinder(IChatDetailShowVoiceListener listener, IMultiOnLongItemListener multiLongItemListener, IMultiHeadPicListener headPicListener, IMultiChooseListener chooseListener) {
        mListener = listener;
        mMultiLongItemListener = multiLongItemListener;
        mHeadPicListener = headPicListener;
        mChooseListener = chooseListener;
    }

    @NonNull
    @Override
    protected CDLeftVoiceViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.binder_new_chat_detail_left_voice, parent, false);
        return new CDLeftVoiceViewBinder.ViewHolder(root);
    }

    /**
     * The context is read once so the error toast below can use it; every property and listener is
     * reset on each bind because holders are recycled.
     */
    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ChatDetailItem item) {
        Context context = holder.itemView.getContext();

        if (item != null) {
            holder.tvName.setText(item.getName());
            if (item.isShowTopTime()) {
                holder.tv.setVisibility(View.VISIBLE);
                holder.tv.setText(item.getDateHuman());
            } else {
                holder.tv.setVisibility(View.GONE);
            }

            if (item.isShowChoose()) {
                holder.ivCheck.setVisibility(View.VISIBLE);
                holder.ivCheck.setImageResource(R.mipmap.ic_c_uncheck_small_bg);
            } else {
                holder.ivCheck.setVisibility(View.GONE);
            }
            // Overrides the icon set just above, so the shown check state always follows isChosen
            // while visibility follows isShowChoose.
            if (item.isChosen()) {
                holder.ivCheck.setImageResource(R.mipmap.ic_c_check_small_bg);
            } else {
                holder.ivCheck.setImageResource(R.mipmap.ic_c_uncheck_small_bg);

            }
            // Picks the icon from the old isChosen before flipping it, so onChoose receives the
            // item already toggled; outside selection mode the click is ignored.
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

            // Shows the duration followed by two single quotes, so a duration of 12 reads as 12''.
            holder.tvContent.setText(item.getDuration() + "''");
            // Resets to the idle icon on every bind so a recycled row does not keep a playing
            // animation from another message.
            holder.ivVoice.setImageResource(R.mipmap.ic_voice_normal_l);
            new GlideUtils().displayRoundImage(item.getAvatar(), holder.ivHead,5);
            holder.ivHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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
                public boolean onLongClick(View v) {
                    if (item.isShowChoose()) {
                        holder.llChoose.performClick();
                    } else {
                        if (mHeadPicListener != null) {
                            mHeadPicListener.onLongClick(item);
                        }
                    }
                    return true;
                }
            });

            // Width in pixels is 250 plus 5 per duration unit, capped at 400: a duration of 10
            // gives 300, 30 gives exactly 400, and 40 gives 450, which is clamped to 400. The
            // duration must parse as an integer, or Integer.valueOf throws NumberFormatException.
            int width = 250 + Integer.valueOf(item.getDuration()) * 5;
            if (width > 400) {
                width = 400;
            }
            // Changes the existing layout params and sets them back so the new width takes effect
            // in the next layout pass.
            ViewGroup.LayoutParams params = holder.rl.getLayoutParams();
            params.width = width;
            holder.rl.setLayoutParams(params);
            holder.rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.isShowChoose()) {
                        holder.llChoose.performClick();
                    } else {
                        // An empty audio URL skips the player and shows an error toast instead.
                        if (!TextUtils.isEmpty(item.getAudioUrl())) {
                            if (mListener != null) {
                                // The status callback captures this holder and item, so playback
                                // events update this row's icon.
                                mListener.onPlay(item.getAudioUrl(), new IChatDetailShowStatusVoiceListener() {
                                    @Override
                                    public void onStart() {
                                        holder.ivVoice.setImageResource(R.drawable.chatting_voice_playing_anim_l);
                                        // The cast holds only because the drawable set on the line
                                        // above is an animation list; start must come after
                                        // setImageResource, since the image view now holds that
                                        // new drawable.
                                        AnimationDrawable animationDrawable = (AnimationDrawable) (holder.ivVoice.getDrawable());
                                        animationDrawable.start();
                                    }

                                    @Override
                                    public void onStop(String url) {
                                        // Resets the icon only when the stopped URL equals this
                                        // item's audio URL, so a stop for another clip leaves this
                                        // row alone; a null or empty URL is ignored.
                                        if (!TextUtils.isEmpty(url)) {
                                            if (url.equals(item.getAudioUrl())) {
                                                holder.ivVoice.setImageResource(R.mipmap.ic_voice_normal_l);
                                            }
                                        }
                                    }
                                });

                            }
                        } else {
                            // The context is cast to ChatActivity here, so this binder must be
                            // hosted in that activity or the cast throws ClassCastException.
                            ToastUtils.show((ChatActivity) context, "语音受损，播放出错");
                        }
                    }
                }
            });
            // Consumes the long press by returning true; outside selection mode it reports the
            // bubble as the anchor with the left side's name and the item's type.
            holder.rl.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (item.isShowChoose()) {
                        holder.llChoose.performClick();
                    } else {
                        if (mMultiLongItemListener != null) {
                            mMultiLongItemListener.setOnLongItem(holder.rl, item, ChatBindEnum.left.getName(), item.getTyp());
                        }
                    }
                    return true;
                }
            });

        }
    }

    /**
     * Caches the row's child views once at inflation; rl is the bubble whose width is resized on
     * each bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivHead;
        private ImageView ivVoice;
        private TextView tvContent;
        private TextView tvName;
        private TextView tv;
        private RelativeLayout rl;
        private LinearLayout llChoose;
        private ImageView ivCheck;

        ViewHolder(View itemView) {
            super(itemView);
            ivHead = itemView.findViewById(R.id.iv_head);
            ivVoice = itemView.findViewById(R.id.iv_voice);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvName = itemView.findViewById(R.id.tv_name);
            tv = itemView.findViewById(R.id.tv);
            rl = itemView.findViewById(R.id.rl);
            llChoose = itemView.findViewById(R.id.ll_choose);
            ivCheck = itemView.findViewById(R.id.iv_check);
        }
    }


}
