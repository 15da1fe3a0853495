/*
 * Binds an outgoing clock-in chat message into a RecyclerView row: a map preview, an address line,
 * the clock time and an optional remark, plus the shared avatar, send-status, blacklist and
 * selection UI. onCreateViewHolder inflates the layout once per holder, and onBindViewHolder
 * rewrites every view on each bind. Each branch assigns a value or visibility because recycled
 * holders would otherwise keep the previous message's content. In multi-select mode, taps and long
 * presses on the avatar and on the content block are routed to llChoose, which flips item.isChosen
 * and reports it to mChooseListener. Outside that mode they go to the show, head or long-press
 * callbacks, if those are set.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvirix.normal.R;
import com.selvirix.normal.constants.ChatBindEnum;
import com.selvirix.normal.http.bean.entity.item.ChatDetailItem;
import com.selvirix.normal.module.chat.listener.IChatDetailShowClockListener;
import com.selvirix.normal.module.chat.listener.IMultiChooseListener;
import com.selvirix.normal.module.chat.listener.IMultiHeadPicRightListener;
import com.selvirix.normal.module.chat.listener.IMultiOnLongItemListener;
import com.selvirix.normal.util.base.DateYMUtil;
import com.selvirix.normal.util.base.GlideUtils;
import com.selvirix.normal.util.base.StringTextUtil;
import com.selvirix.normal.util.base.Tools;

import me.drakeet.multitype.ItemViewBinder;

public class CDRightClockViewBinder extends ItemViewBinder<ChatDetailItem, CDRightClockViewBinder.ViewHolder> {

    private static final String TAG = "viewBinder";
    /**
     * These listeners are optional; each use is null-checked, and a null listener turns the
     * matching gesture into a no-op.
     */
    private IChatDetailShowClockListener mListener;
    protected IMultiOnLongItemListener mMultiLongItemListener;
    private IMultiChooseListener mChooseListener;
    private IMultiHeadPicRightListener mHeadPicListener;

    /**
     * With no listeners given, only selection toggling in choose mode has any effect.
     */
    public CDRightClockViewBinder() {

    }

    public CDRightClockViewBinder(IChatDetailShowClockListener showWriteListener, IMultiOnLongItemListener multiOnLongItemListener,
                                  IMultiChooseListener chooseListener, IMultiHeadPicRightListener headPicListener) {
        mListener = showWriteListener;
        mMultiLongItemListener = multiOnLongItemListener;
        mChooseListener = chooseListener;
        mHeadPicListener = headPicListener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row itself.
        View root = inflater.inflate(R.layout.binder_new_chat_detail_right_clock, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final ChatDetailItem item) {
        // This Context is what the Glide map loader below needs.
        Context context = holder.itemView.getContext();
        if (item != null) {
            holder.tvName.setText(item.getName());
            if (item.isShowTopTime()) {
                holder.tv.setVisibility(View.VISIBLE);
                holder.tv.setText(item.getDateHuman());
            } else {
                holder.tv.setVisibility(View.GONE);
            }
            // Visibility comes from isShowChoose, while the icon is overwritten next by isChosen,
            // so the checked state shows correctly even when the icon is hidden.
            if (item.isShowChoose()) {
                holder.ivCheck.setVisibility(View.VISIBLE);
                holder.ivCheck.setImageResource(R.mipmap.ic_c_uncheck_small_bg);
            } else {
                holder.ivCheck.setVisibility(View.GONE);
            }
            if (item.isChosen()) {
                holder.ivCheck.setImageResource(R.mipmap.ic_c_check_small_bg);
            } else {
                holder.ivCheck.setImageResource(R.mipmap.ic_c_uncheck_small_bg);
            }
            // Set on each bind so the closure refers to this holder's current item.
            holder.llChoose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The icon is updated from the pre-toggle state and then the flag is flipped.
                    // For example, chosen=true shows the unchecked icon, then sets chosen=false
                    // before notifying onChoose.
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

            // status: 0 sent, 1 sending, 2 failed
            if (item.getStatus() == 0) {
                holder.ivSendStatus.setVisibility(View.GONE);
            } else if (1 == item.getStatus()) {
                holder.ivSendStatus.setVisibility(View.VISIBLE);
                holder.ivSendStatus.setImageResource(R.drawable.common_loading_small);
            } else if (2 == item.getStatus()) {
                holder.ivSendStatus.setVisibility(View.VISIBLE);
                holder.ivSendStatus.setImageResource(R.mipmap.ic_chatting_item_msg_send_retry);
            }
            // Starts the frame animation only when the status image set above is an
            // AnimationDrawable.
            if (null != holder.ivSendStatus.getDrawable() && holder.ivSendStatus.getDrawable() instanceof AnimationDrawable) {
                AnimationDrawable animationDrawable = (AnimationDrawable) holder.ivSendStatus.getDrawable();
                animationDrawable.start();
            }

            // Placed after the status block so the error icon and the visible state win over any
            // status value.
            if (item.isBlack()) {
                holder.tvBlack.setVisibility(View.VISIBLE);
                holder.ivSendStatus.setVisibility(View.VISIBLE);
                holder.ivSendStatus.setImageResource(R.mipmap.ic_chatting_item_msg_send_error);
            } else {
                holder.tvBlack.setVisibility(View.GONE);
            }

            GlideUtils glideUtils = new GlideUtils();
            glideUtils.displayRoundImage(item.getAvatar(), holder.ivHead, 5);
            // In choose mode an avatar tap toggles selection through llChoose; otherwise it is
            // passed to mHeadPicListener.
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

            String url;
            // The null checks come first because the following `0 !=` comparisons unbox the
            // coordinates and would throw on null. A zero on either axis counts as having no
            // location, so longitude 0 with latitude 30 still shows the error image.
            if (item.getLongitude() != null && item.getLatitude() != null && 0 != item.getLongitude() && 0 != item.getLatitude()) {
                // The URL built from the coordinates is loaded into ivMap through GlideUtils with
                // the view's Context.
                url = Tools.getGDMapUrl(item.getLongitude(), item.getLatitude());
                GlideUtils glideUtils1 = new GlideUtils();
                glideUtils1.displayImageMap(context, url, holder.ivMap);
            } else {
                holder.ivMap.setImageResource(R.mipmap.ic_map_error);
            }
            // A null address clears the text so that a recycled row does not show the previous
            // message's address.
            if (item.getAddress() != null) {
                holder.tvAddress.setText(item.getName() + "在" + item.getAddress() + "打卡");
            } else {
                holder.tvAddress.setText("");
            }
            if (item.getClockTime() != null) {
                // The clock time is multiplied by the long 1000L, so the product is computed as a
                // long and cannot wrap an int; for example, 1,700,000,000 becomes
                // 1,700,000,000,000. getChatNewTime, by contrast, receives the unscaled value. The
                // label is colored #999999 and the value #333333.
                holder.tvClockTime.setText(StringTextUtil.setString("打卡时间:", "#999999", DateYMUtil.getChatTypeClock(item.getClockTime() * 1000L), "#333333"));
                holder.tvDes.setText(item.getName() + " " + DateYMUtil.getChatNewTime(item.getClockTime()));
            } else {
                // Both time views are cleared together so that a recycled row never keeps a stale
                // time.
                holder.tvClockTime.setText("");
                holder.tvDes.setText("");
            }
            // An empty or null remark hides the whole line instead of showing the label alone.
            if (TextUtils.isEmpty(item.getRemark())) {
                holder.tvClockRemark.setVisibility(View.GONE);
            } else {
                holder.tvClockRemark.setVisibility(View.VISIBLE);
                holder.tvClockRemark.setText(StringTextUtil.setString("打卡备注:", "#999999", item.getRemark(), "#333333"));
            }
            // Outside choose mode a tap on the content block asks mListener to show the message,
            // identified by its chat id.
            holder.llMeta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.isShowChoose()) {
                        holder.llChoose.performClick();
                    } else if (null != mListener) {
                        mListener.onShow(item.getChat_id());
                    }
                }
            });

            holder.llMeta.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (item.isShowChoose()) {
                        holder.llChoose.performClick();
                    } else if (mMultiLongItemListener != null) {
                        // llMeta is passed as the anchor view, together with the right-side name
                        // and message type, so the long-press handler knows where and for what
                        // kind of bubble to act.
                        mMultiLongItemListener.setOnLongItem(holder.llMeta, item, ChatBindEnum.right.getName(), item.getTyp());
                    }
                    // Returning true consumes the long press so the llMeta click listener does not
                    // also run.
                    return true;
                }
            });

        }
    }

    /**
     * Caches every child view once per inflated row so that later binds reuse these references
     * instead of searching the view tree again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivHead;
        private ImageView ivSendStatus;
        private TextView tvName;
        private TextView tv;
        private TextView tvAddress;
        private TextView tvClockTime;
        private TextView tvClockRemark;
        private TextView tvDes;
        private ImageView ivMap;
        private LinearLayout llMeta;
        private LinearLayout llChoose;
        private ImageView ivCheck;
        private TextView tvBlack;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivHead = itemView.findViewById(R.id.iv_head);
            ivSendStatus = itemView.findViewById(R.id.iv_send_status);
            tvName = itemView.findViewById(R.id.tv_name);
            tv = itemView.findViewById(R.id.tv);
            tvAddress = itemView.findViewById(R.id.tv_address);
            tvClockTime = itemView.findViewById(R.id.tv_clock_time);
            tvClockRemark = itemView.findViewById(R.id.tv_clock_remark);
            tvDes = itemView.findViewById(R.id.tv_des);
            ivMap = itemView.findViewById(R.id.iv_map);
            llMeta = itemView.findViewById(R.id.ll_meta);
            llChoose = itemView.findViewById(R.id.ll_choose);
            ivCheck = itemView.findViewById(R.id.iv_check);
            tvBlack = itemView.findViewById(R.id.tv_black);
        }
    }


}
