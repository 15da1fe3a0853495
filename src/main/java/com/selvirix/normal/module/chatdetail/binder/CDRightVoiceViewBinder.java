/*
 * Renders a chat row on the right-hand side that holds a voice clip, for the MultiType adapter.
 * onCreateViewHolder inflates the row, ViewHolder caches its views, and onBindViewHolder fills
 * them from a ChatDetailItem and installs handlers. The bubble's width grows with the clip
 * duration. Tapping the bubble asks IChatDetailShowVoiceListener to play the audio URL, passing a
 * callback that animates the voice icon on start and resets it on stop. In choose mode, taps and
 * long presses on the avatar and bubble are forwarded to the choose area, which flips the item's
 * chosen flag and reports it to IMultiChooseListener.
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
import com.selvirix.normal.module.chat.listener.IMultiHeadPicRightListener;
import com.selvirix.normal.module.chat.listener.IMultiOnLongItemListener;
import com.selvirix.normal.util.base.GlideUtils;
import com.selvirix.normal.util.base.ToastUtils;

import me.drakeet.multitype.ItemViewBinder;

public class CDRightVoiceViewBinder
        extends ItemViewBinder<ChatDetailItem, CDRightVoiceViewBinder.ViewHolder> {
    private static final String TAG = "CDRightTvViewBinder";
    /**
     * Plays an audio URL and reports start and stop back through the callback passed with it. It
     * is set once and may be null.
     */
    private final IChatDetailShowVoiceListener mListener;
    protected IMultiOnLongItemListener mMultiLongItemListener;
    private IMultiChooseListener mChooseListener;
    private IMultiHeadPicRightListener mHeadPicListener;

    /**
     * The only constructor; each listener it takes is null-checked before use.
     */
    public CDRightVoiceViewBinder(IChatDetailShowVoiceListener listener,
                                  IMultiOnLongItemListener multiLongItemListener,
                                  IMultiChooseListener chooseListener,
                                  IMultiHeadPicRightListener headPicListener) {
        mListener = listener;
        mMultiLongItemListener = multiLongItemListener;
        mChooseListener = chooseListener;
        mHeadPicListener = headPicListener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                            @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.binder_new_chat_detail_right_voice, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder,
                                    @NonNull ChatDetailItem item) {
        // Read here so the bubble's tap handler can show a toast when the item has no audio URL.
        Context context = holder.itemView.getContext();

        // Each view state below is written in both branches because a recycled holder keeps what
        // the previous item left on it.
        if (item != null){
            //todo  1 处理顶部时间
            if (item.isShowTopTime()){
                holder.tv.setVisibility(View.VISIBLE);
                holder.tv.setText(item.getDateHuman());
            }else {
                holder.tv.setVisibility(View.GONE);
            }
            //todo  是否显示选择框
            if (item.isShowChoose()){
                // The unchecked image set here is overwritten by the chosen test just below.
                holder.ivCheck.setVisibility(View.VISIBLE);
                holder.ivCheck.setImageResource(R.mipmap.ic_c_uncheck_small_bg);
            }else {
                holder.ivCheck.setVisibility(View.GONE);
            }
            //todo  选择框是否选中
            if (item.isChosen()){
                holder.ivCheck.setImageResource(R.mipmap.ic_c_check_small_bg);
            }else {
                holder.ivCheck.setImageResource(R.mipmap.ic_c_uncheck_small_bg);
            }
            //todo  点击选择框
            holder.llChoose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The image is chosen from the state before toggling; the flag is then flipped
                    // and the listener gets the item with its new state.
                    if (item.isShowChoose()){
                        if (!item.isChosen()){
                            holder.ivCheck.setImageResource(R.mipmap.ic_c_check_small_bg);
                        }else {
                            holder.ivCheck.setImageResource(R.mipmap.ic_c_uncheck_small_bg);
                        }
                        item.setChosen(!item.isChosen());
                        if (mChooseListener != null){
                            mChooseListener.onChoose(item);
                        }
                    }
                }
            });

            //todo 发送状态
            if (item.getStatus() == 0){
                // Status 0 hides the icon, 1 shows the loading drawable and 2 the retry icon.
                // Other values leave the icon unchanged.
                holder.ivSendStatus.setVisibility(View.GONE);
            }else if (1 == item.getStatus()){
                holder.ivSendStatus.setVisibility(View.VISIBLE);
                holder.ivSendStatus.setImageResource(R.drawable.common_loading_small);
            }else if (2 == item.getStatus()){
                holder.ivSendStatus.setVisibility(View.VISIBLE);
                holder.ivSendStatus.setImageResource(R.mipmap.ic_chatting_item_msg_send_retry);
            }

            // Starts the icon only when its current drawable is an AnimationDrawable.
            if (holder.ivSendStatus.getDrawable() != null){
                if (holder.ivSendStatus.getDrawable() instanceof AnimationDrawable){
                    ((AnimationDrawable)holder.ivSendStatus.getDrawable()).start();
                }
            }

            //todo  是否被拉黑
            if (item.isBlack()){
                // Comes after the status step, so the error icon overrides any status image.
                holder.tvBlack.setVisibility(View.VISIBLE);
                holder.ivSendStatus.setVisibility(View.VISIBLE);
                holder.ivSendStatus.setImageResource(R.mipmap.ic_chatting_item_msg_send_error);
            }else {
                holder.tvBlack.setVisibility(View.GONE);
            }

            //todo 处理语音时长
            holder.tvContent.setText(item.getDuration() + "''");
            // The duration text just above is the raw value plus two apostrophes, e.g. "12''". The
            // icon is reset to its idle image so a recycled row does not keep a running animation.
            holder.ivVoice.setImageResource(R.mipmap.ic_voice_normal_r);

            //todo 加载头像
            new GlideUtils().displayRoundImage(item.getAvatar(), holder.ivHead, 5);
            // In choose mode an avatar tap toggles selection; otherwise it goes to the head
            // picture listener.
            holder.ivHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.isShowChoose()){
                        holder.llChoose.performClick();
                    }else {
                        if (mHeadPicListener!=null){
                            mHeadPicListener.onClick(item);
                        }
                    }
                }
            });

            //todo 处理名字
            holder.tvName.setText(item.getName());

            //todo 处理语音状态栏长度
            int time = Integer.parseInt(item.getDuration());

            // The duration must parse as an int, since Integer.parseInt throws
            // NumberFormatException otherwise. Width in pixels is 250 plus 10 per unit, capped at
            // 400: 0 gives 250, 5 gives 300, 15 gives 400, and 30 gives 550, which is cut to 400.
            int i = 250+time*10;
            if (i>400)
                i = 400;

            // The changed params are set back on the bubble so it is laid out again at the new
            // width.
            ViewGroup.LayoutParams params= holder.rl.getLayoutParams();
            params.width=i;
            holder.rl.setLayoutParams(params);

            holder.rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.isShowChoose()){
                        holder.llChoose.performClick();
                    }else {
                        // Only a non-empty audio URL is handed to the player; otherwise a toast
                        // reports the clip as unplayable.
                        if (!TextUtils.isEmpty(item.getAudioUrl())){
                            if (mListener!=null){
                                mListener.onPlay(item.getAudioUrl(), new
                                        IChatDetailShowStatusVoiceListener() {
                                            @Override
                                            public void onStart() {
                                                // setImageResource swaps in the playing animation,
                                                // and the drawable is then read back and started.
                                                // The cast relies on that resource being an
                                                // AnimationDrawable.
                                                holder.ivVoice.setImageResource(R.drawable
                                                        .chatting_voice_playing_anim_r);
                                                ((AnimationDrawable)holder.ivVoice.getDrawable())
                                                        .start();
                                            }

                                            @Override
                                            public void onStop(String url) {
                                                // Resets the icon only when the stopped URL matches
                                                // this item's own, so stop events for other clips
                                                // leave this bubble alone.
                                                if (!TextUtils.isEmpty(url) && url.equals(item.getAudioUrl())){
                                                    holder.ivVoice.setImageResource(R.mipmap.ic_voice_normal_r);
                                                }
                                            }
                                        });
                            }
                        }else {
                            //todo 语音还没有加载完毕或者语音已经损坏了
                            ToastUtils.show(((ChatActivity) context),"语音受损，播放出错");
                        }
                    }
                }
            });

            holder.rl.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning true below consumes the long press, so no click follows it.
                    if (item.isShowChoose()){
                        holder.llChoose.performClick();
                    }else {
                        if (mMultiLongItemListener!=null){
                            mMultiLongItemListener.setOnLongItem(holder.rl, item,
                                    ChatBindEnum.right.getName(), item.getTyp());
                        }
                    }
                    return true;
                }
            });

        }
    }

    /**
     * VH声明,对应有几个控件
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivHead;
        /**
         * Voice icon that switches between the idle image and the playing animation.
         */
        private ImageView ivVoice;
        /**
         * Shows the clip duration text.
         */
        private TextView tvContent;
        private TextView tvName;
        private ImageView ivSendStatus;
        private TextView tv;
        /**
         * Voice bubble whose width tracks the duration; it takes both play taps and long presses.
         */
        private RelativeLayout rl;
        /**
         * Choose area whose click handler is the single place where selection toggles.
         */
        private LinearLayout llChoose;
        private ImageView ivCheck;
        private TextView tvBlack;

        /**
         * Looks up the views once per holder so every later bind reuses them.
         */
        ViewHolder(View itemView) {
            super(itemView);
            ivHead = itemView.findViewById(R.id.iv_head);
            ivVoice = itemView.findViewById(R.id.iv_voice);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvName = itemView.findViewById(R.id.tv_name);
            ivSendStatus = itemView.findViewById(R.id.iv_send_status);
            tv = itemView.findViewById(R.id.tv);
            rl = itemView.findViewById(R.id.rl);
            llChoose = itemView.findViewById(R.id.ll_choose);
            ivCheck = itemView.findViewById(R.id.iv_check);
            tvBlack = itemView.findViewById(R.id.tv_black);
        }
    }


}
