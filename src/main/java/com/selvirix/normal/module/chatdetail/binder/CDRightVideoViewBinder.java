/*
 * Renders a chat row on the right-hand side that carries a video, for the MultiType adapter.
 * onCreateViewHolder inflates the row, ViewHolder caches its child views, and onBindViewHolder
 * fills them from a ChatDetailItem and installs touch handlers. While the item's choose mode is
 * on, taps and long presses on the avatar and cover are forwarded to the choose area, so selection
 * is toggled in one place. Outside choose mode they call the injected listeners instead. The
 * item's chosen flag is the shared state: each bind reads it, and the choose handler flips it and
 * reports the item to IMultiChooseListener.
 */
package com.selvirix.normal.module.chatdetail.binder;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvirix.normal.R;
import com.selvirix.normal.constants.ChatBindEnum;
import com.selvirix.normal.http.bean.entity.item.ChatDetailItem;
import com.selvirix.normal.http.bean.entity.item.video.ChatVideoBean;
import com.selvirix.normal.module.chat.listener.IChatDetailShowVideoListener;
import com.selvirix.normal.module.chat.listener.IMultiChooseListener;
import com.selvirix.normal.module.chat.listener.IMultiHeadPicRightListener;
import com.selvirix.normal.module.chat.listener.IMultiOnLongItemListener;
import com.selvirix.normal.util.base.GlideUtils;

import me.drakeet.multitype.ItemViewBinder;

public class CDRightVideoViewBinder
        extends ItemViewBinder<ChatDetailItem, CDRightVideoViewBinder.ViewHolder> {
    private static final String TAG = "CDRightIvViewBinder";
    /**
     * Receives the video to show when the cover is tapped outside choose mode. It may be null, and
     * then that tap does nothing.
     */
    private IChatDetailShowVideoListener mListener;
    /**
     * Notified of long presses on the cover outside choose mode, with the cover view, the item,
     * ChatBindEnum.right's name and the item's type.
     */
    protected IMultiOnLongItemListener mMultiLongItemListener;
    /**
     * Told about each item whose chosen flag the choose area has just flipped.
     */
    private IMultiChooseListener mChooseListener;
    /**
     * Receives the item when the avatar is tapped outside choose mode.
     */
    private IMultiHeadPicRightListener mHeadPicListener;

    public CDRightVideoViewBinder(IChatDetailShowVideoListener listener,
                                  IMultiOnLongItemListener multiLongItemListener,
                                  IMultiChooseListener chooseListener,
                                  IMultiHeadPicRightListener headPicListener){
        mListener = listener;
        mMultiLongItemListener = multiLongItemListener;
        mChooseListener = chooseListener;
        mHeadPicListener = headPicListener;
    }

    /**
     * Leaves every listener null. Each call site checks for null, so rows bound this way still
     * toggle selection but ignore taps meant for a listener.
     */
    public CDRightVideoViewBinder() { }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                            @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent only supplies
        // layout params.
        View view = inflater.inflate(R.layout.binder_new_chat_detail_right_video, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ChatDetailItem item) {
        // Each view state below is written in both branches because a recycled holder keeps
        // whatever the previous item left on it.
        if (item != null){
            //todo 1 处理名字
            holder.tvName.setText(item.getName());

            //todo  2 处理顶部时间
            if (item.isShowTopTime()){
                holder.tv.setVisibility(View.VISIBLE);
                holder.tv.setText(item.getDateHuman());
            }else {
                holder.tv.setVisibility(View.GONE);
            }

            //todo  是否显示选择框
            if (item.isShowChoose()){
                // The unchecked image set here is overwritten by the chosen test just below, so
                // showChoose true with chosen true ends on the checked image.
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
                    // This handler captures the item and holder of this bind, and the next bind
                    // replaces it. The image is picked from the state before toggling: an unchosen
                    // item gets the check icon, then the flag flips to true.
                    if (item.isShowChoose()){
                        if (!item.isChosen()){
                            holder.ivCheck.setImageResource(R.mipmap.ic_c_check_small_bg);
                        }else {
                            holder.ivCheck.setImageResource(R.mipmap.ic_c_uncheck_small_bg);
                        }
                        // The flag is flipped before notifying so the listener sees the new chosen
                        // state.
                        item.setChosen(!item.isChosen());
                        if (mChooseListener != null){
                            mChooseListener.onChoose(item);
                        }
                    }
                }
            });

            //todo 6 发送状态
            if (item.getStatus() == 0){
                // Status 0 hides the icon, 1 shows the loading drawable and 2 the retry icon. Any
                // other value leaves the icon's visibility and image as they were.
                holder.ivSendStatus.setVisibility(View.GONE);
            }else if (1 == item.getStatus()){
                holder.ivSendStatus.setVisibility(View.VISIBLE);
                holder.ivSendStatus.setImageResource(R.drawable.common_loading_small);
            }else if (2 == item.getStatus()){
                holder.ivSendStatus.setVisibility(View.VISIBLE);
                holder.ivSendStatus.setImageResource(R.mipmap.ic_chatting_item_msg_send_retry);
            }

            // Starts the icon only when its current drawable is an AnimationDrawable; the null
            // check covers a fresh view that never got an image.
            if (holder.ivSendStatus.getDrawable() != null){
                if (holder.ivSendStatus.getDrawable() instanceof AnimationDrawable){
                    ((AnimationDrawable)holder.ivSendStatus.getDrawable()).start();
                }
            }

            //todo 7 是否被拉黑
            if (item.isBlack()){
                // Runs after the status step, so the error icon replaces any status image and is
                // shown even when status 0 hid the icon.
                holder.tvBlack.setVisibility(View.VISIBLE);
                holder.ivSendStatus.setVisibility(View.VISIBLE);
                holder.ivSendStatus.setImageResource(R.mipmap.ic_chatting_item_msg_send_error);
            }else {
                holder.tvBlack.setVisibility(View.GONE);
            }

            //todo 3 加载头像
            new GlideUtils().displayRoundImage(item.getAvatar(), holder.ivHead, 5);
            // In choose mode an avatar tap toggles selection through llChoose.performClick;
            // otherwise it goes to the head picture listener.
            holder.ivHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.isShowChoose()){
                        //todo 监听选择按钮
                        holder.llChoose.performClick();
                    }else {
                        //todo 监听头像点击事件 去看照片
                        if (mHeadPicListener!=null){
                            mHeadPicListener.onClick(item);
                        }
                    }
                }
            });


            //todo  4 处理封面
            if (TextUtils.isEmpty(item.getVideo_cover())){
                // TextUtils.isEmpty is true for both null and "", so either case falls back to the
                // bundled default cover.
                holder.iv.setImageResource(R.mipmap.ic_chat_video_default);
            }else {
                new GlideUtils().displayRoundImage(item.getVideo_cover(), holder.iv,10);
            }

            holder.iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.isShowChoose()){
                        //todo 监听选择按钮
                        holder.llChoose.performClick();
                    }else {
                        if (mListener!=null){
                            //todo  转换为bean
                            ChatVideoBean chatVideoBean = new ChatVideoBean();
                            chatVideoBean.setVideo_cover(item.getVideo_cover());
                            chatVideoBean.setVideo_pid(item.getVideo_pid());
                            chatVideoBean.setVideo_id(item.getVideo_id());
                            chatVideoBean.setVideo_bid(item.getVideo_bid());
                            chatVideoBean.setVideo_title(item.getVideo_title());

                            mListener.onShow(chatVideoBean);
                        }
                    }
                }
            });

            holder.iv.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning true below consumes the long press, so no ordinary click fires
                    // after it.
                    if (item.isShowChoose()){
                        //todo 监听选择按钮
                        holder.llChoose.performClick();
                    }else {
                        if (mMultiLongItemListener!=null){
                            mMultiLongItemListener.setOnLongItem(holder.iv, item,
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
         * Video cover; its click and long-click handlers drive both playback and selection.
         */
        private ImageView iv;
        private ImageView ivSendStatus;
        /**
         * Top time label, shown only when the item asks for it.
         */
        private TextView tv;
        private TextView tvName;
        /**
         * Choose area whose click handler is the single place where selection toggles.
         */
        private LinearLayout llChoose;
        private ImageView ivCheck;
        /**
         * Label shown only for blacklisted items.
         */
        private TextView tvBlack;

        /**
         * Looks up the views once per holder so every later bind reuses them.
         */
        ViewHolder(View itemView) {
            super(itemView);
            ivHead = itemView.findViewById(R.id.iv_head);
            iv = itemView.findViewById(R.id.iv);
            ivSendStatus = itemView.findViewById(R.id.iv_send_status);
            tv = itemView.findViewById(R.id.tv);
            tvName = itemView.findViewById(R.id.tv_name);
            llChoose = itemView.findViewById(R.id.ll_choose);
            ivCheck = itemView.findViewById(R.id.iv_check);
            tvBlack = itemView.findViewById(R.id.tv_black);

        }
    }


}
