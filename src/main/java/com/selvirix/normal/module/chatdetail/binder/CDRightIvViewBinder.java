/*
 * Binds a chat message that carries a picture into a recycled row. The row shows the sender name,
 * an optional time header, a selection checkbox, a send-status icon, a blacklist notice, the
 * avatar, and the picture sized from the message's own width and height. onCreateViewHolder
 * inflates the row once and the ViewHolder caches its views. onBindViewHolder then fills those
 * views and attaches click handlers that capture the item. In choose mode, taps on the avatar or
 * picture and long presses on the picture all go through llChoose.performClick, so selection is
 * toggled in one place; outside choose mode they reach the injected listeners.
 */
package com.selvirix.normal.module.chatdetail.binder;

import android.annotation.SuppressLint;
import android.graphics.drawable.AnimationDrawable;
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
import com.selvirix.normal.module.chat.listener.IChatDetailShowImgListener;
import com.selvirix.normal.module.chat.listener.IMultiChooseListener;
import com.selvirix.normal.module.chat.listener.IMultiHeadPicRightListener;
import com.selvirix.normal.module.chat.listener.IMultiOnLongItemListener;
import com.selvirix.normal.util.base.GlideUtils;

import java.io.File;

import me.drakeet.multitype.ItemViewBinder;

public class CDRightIvViewBinder extends ItemViewBinder<ChatDetailItem, CDRightIvViewBinder.ViewHolder> {

    private static final String TAG = "CDRightIvViewBinder";

    /**
     * Listeners are set only by the four-argument constructor and may be null; every call site
     * below checks for null before using one.
     */
    private IChatDetailShowImgListener mListener;

    protected IMultiOnLongItemListener  mMultiLongItemListener;

    private IMultiChooseListener mChooseListener;

    private IMultiHeadPicRightListener mHeadPicListener;

    /**
     * With this constructor all four listeners stay null, so a tap in choose mode still toggles
     * the item's chosen flag but nobody is notified.
     */
    public CDRightIvViewBinder() {

    }

    public CDRightIvViewBinder(IChatDetailShowImgListener l,
                               IMultiOnLongItemListener multiLongItemListener,
                               IMultiChooseListener chooseListener,
                               IMultiHeadPicRightListener headPicRightListener) {
        this.mListener = l;
        this.mMultiLongItemListener = multiLongItemListener;
        this.mChooseListener = chooseListener;
        this.mHeadPicListener = headPicRightListener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View view = inflater.inflate(R.layout.binder_new_chat_detail_right_iv, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final ChatDetailItem item) {
        holder.itemView.getContext();
        if (item != null) {
            holder.tvName.setText(item.getName());
            if (item.isShowTopTime()) {
                holder.tv.setVisibility(View.VISIBLE);
                holder.tv.setText(item.getDateHuman());
            } else {
                holder.tv.setVisibility(View.GONE);
            }
            // Checkbox visibility follows isShowChoose, but its icon is always set from isChosen
            // right after, so the unchecked icon set here is replaced.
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
            // 多选监听
            holder.llChoose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps outside choose mode do nothing. The icon is picked from the flag before
                    // it flips, so icon and flag agree afterwards, and the choose listener is
                    // called only once the item already holds the new state.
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

            // 1 正在发送，2 发送错误
            if (item.getStatus() == 0) {
                // Status 1 shows the loading drawable, which the check just below starts when it
                // is an AnimationDrawable; status 2 shows the retry icon.
                holder.ivSendStatus.setVisibility(View.GONE);
            } else if (1 == item.getStatus()) {
                holder.ivSendStatus.setVisibility(View.VISIBLE);
                holder.ivSendStatus.setImageResource(R.drawable.common_loading_small);
            } else if (2 == item.getStatus()) {
                holder.ivSendStatus.setVisibility(View.VISIBLE);
                holder.ivSendStatus.setImageResource(R.mipmap.ic_chatting_item_msg_send_retry);
            }
            // 正在发送，加载动画
            if (holder.ivSendStatus.getDrawable() != null && holder.ivSendStatus.getDrawable() instanceof AnimationDrawable) {
                ((AnimationDrawable) holder.ivSendStatus.getDrawable()).start();
            }
            // 黑名单
            if (item.isBlack()) {
                // This block runs after the status block so that a blacklisted item ends with the
                // error icon shown and visible, whatever its status.
                holder.tvBlack.setVisibility(View.VISIBLE);
                holder.ivSendStatus.setVisibility(View.VISIBLE);
                holder.ivSendStatus.setImageResource(R.mipmap.ic_chatting_item_msg_send_error);
            } else {
                holder.tvBlack.setVisibility(View.GONE);
            }
            new GlideUtils().displayRoundImage(item.getAvatar(), holder.ivHead, 5);
            // In choose mode a tap on the avatar toggles selection through llChoose instead of
            // reaching the head listener.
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

            // Outgoing items treat getImg as a local file path and pass it as a File with typ 1;
            // all other items pass it as a URL string with typ 2.
            if (item.isOutGoing()) {
                File file = new File(item.getImg());
                dealWidthHeight(holder.iv, item.getWidth(), item.getHeight(), "", file, 1);
            } else {
                dealWidthHeight(holder.iv, item.getWidth(), item.getHeight(), item.getImg(), null, 2);
            }
            holder.iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The viewer gets the same getImg string whether it holds a file path or a
                    // URL.
                    if (item.isShowChoose()) {
                        holder.llChoose.performClick();
                    } else {
                        if (mListener != null) {
                            mListener.onShow(item.getImg());
                        }
                    }
                }
            });
            holder.iv.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning true consumes the long press in both branches, so no click fires
                    // after it.
                    if (item.isShowChoose()) {
                        holder.llChoose.performClick();
                    } else {
                        if (mMultiLongItemListener != null) {
                            mMultiLongItemListener.setOnLongItem(holder.iv,item,ChatBindEnum.right.getName(),item.getTyp());
                        }
                    }
                    return true;
                }
            });
        }

    }

    /**
     * Sizes the view from a quarter of the source size. The height is capped at 700, then the
     * width at 350, and then each side is raised to at least 250, keeping the aspect ratio.
     * Example: 2000 x 4000 becomes 500 x 1000, which is scaled to 350 x 700.
     */
    private void dealWidthHeight(ImageView iv, int width, int height, String url, File file, int typ) {
        ViewGroup.LayoutParams lp = iv.getLayoutParams();
        int h = height / 4;
        int w = width / 4;
        int newH = h;
        int newW = w;
        // Here h exceeds 700, so this divisor is never 0.
        if (h > 700) {
            // Widening to long before multiplying keeps w * 700 from overflowing int for very
            // large source sizes.
            newW = (int) ((long) w * 700 / h);
            newH = 700;
        }
        // Here newW exceeds 350, so this divisor is never 0.
        if (newW > 350) {
            newH = (int) ((long) newH * 350 / newW);
            newW = 350;
        }
        // Enlargement is skipped when either side is 0. That also keeps the divisions by newW and
        // newH from dividing by zero.
        if (newH != 0 && newW != 0) {
            // 小图，放大
            if (newW < 250) {
                newH = (int) ((long) newH * 250 / newW);
                newW = 250;
            }
            if (newH < 250) {
                newW = (int) ((long) newW * 250 / newH);
                newH = 250;
            }
        }
        // A side whose quarter is 0 (source under 4) falls back to 250, while the other side keeps
        // its capped value; 0 x 1200 gives width 250 and height 300.
        lp.height = h == 0 ? 250 : newH;
        lp.width = w == 0 ? 250 : newW;
        iv.setLayoutParams(lp);
        // typ 1 loads from the File; any other value loads from the url string.
        if (1 == typ) {
            new GlideUtils().displayImage(iv.getContext(), file, iv);
        } else {
            new GlideUtils().displayImage(iv.getContext(), url, iv);
        }
    }

    /**
     * Views are found once per inflated row and reused on every rebind; the enclosing binder reads
     * the fields directly.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivHead;
        private ImageView iv,ivSendStatus;
        private TextView tv, tvName, tvBlack;
        private LinearLayout llChoose;
        private ImageView ivCheck;

        ViewHolder(View view) {
            super(view);
            ivHead = view.findViewById(R.id.iv_head);
            iv = view.findViewById(R.id.iv);
            ivSendStatus = view.findViewById(R.id.iv_send_status);
            tv = view.findViewById(R.id.tv);
            tvName = view.findViewById(R.id.tv_name);
            llChoose = view.findViewById(R.id.ll_choose);
            ivCheck = view.findViewById(R.id.iv_check);
            tvBlack = view.findViewById(R.id.tv_black);
        }
    }
}
