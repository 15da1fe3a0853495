/*
 * Binds an outgoing business-card chat message into a RecyclerView row for the multitype adapter:
 * onCreateViewHolder inflates the row layout once, and onBindViewHolder fills it from a
 * ChatDetailItem each time the row is shown or recycled. The binder holds up to four optional
 * callbacks. Taps and long presses go either to the row's selection toggle or to one of those
 * callbacks. Every tap target first checks item.isShowChoose(), so in multi-select mode the whole
 * row only flips its chosen flag and notifies mChooseListener.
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
import com.selvirix.normal.module.chat.listener.IChatDetailShowCardListener;
import com.selvirix.normal.module.chat.listener.IMultiChooseListener;
import com.selvirix.normal.module.chat.listener.IMultiHeadPicRightListener;
import com.selvirix.normal.module.chat.listener.IMultiOnLongItemListener;
import com.selvirix.normal.util.base.GlideUtils;

import me.drakeet.multitype.ItemViewBinder;

public class CDRightCardViewBinder extends ItemViewBinder<ChatDetailItem, CDRightCardViewBinder.ViewHolder> {

    private static final String TAG = "viewBinder";
    /**
     * Any of these callbacks may be null, for example when the no-argument constructor is used, so
     * every call site checks for null before calling and otherwise does nothing.
     */
    private IChatDetailShowCardListener mListener;
    protected IMultiOnLongItemListener mMultiLongItemListener;
    private IMultiChooseListener mChooseListener;
    private IMultiHeadPicRightListener mHeadPicListener;

    /**
     * Leaves all four listeners null, so taps can still toggle selection in choose mode but
     * otherwise trigger nothing.
     */
    public CDRightCardViewBinder() {

    }

    public CDRightCardViewBinder(IChatDetailShowCardListener showWriteListener, IMultiOnLongItemListener multiOnLongItemListener,
                                 IMultiChooseListener chooseListener, IMultiHeadPicRightListener headPicListener) {
        mListener = showWriteListener;
        mMultiLongItemListener = multiOnLongItemListener;
        mChooseListener = chooseListener;
        mHeadPicListener = headPicListener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the layout params from the XML apply.
        View root = inflater.inflate(R.layout.binder_new_chat_detail_right_card, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final ChatDetailItem item) {
        Context context = holder.itemView.getContext();
        if (item != null) {
            holder.tvName.setText(item.getName());
            if (item.isShowTopTime()) {
                holder.tv.setVisibility(View.VISIBLE);
                holder.tv.setText(item.getDateHuman());
            } else {
                holder.tv.setVisibility(View.GONE);
            }

            // Visibility follows isShowChoose, but the image set here is always replaced by the
            // isChosen block below, so the final icon depends only on isChosen.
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
            // Rebound on every bind so the listener captures the item currently shown in this
            // recycled holder, not the one it held before.
            holder.llChoose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The icon is switched from the old state before the flag is flipped. For
                    // example, chosen=false shows the check icon, then chosen becomes true, and
                    // onChoose receives the already-updated item.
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
            // Only an AnimationDrawable needs start() to play; a static image skips this, and a
            // null drawable is ruled out first.
            if (null != holder.ivSendStatus.getDrawable() && holder.ivSendStatus.getDrawable() instanceof AnimationDrawable) {
                AnimationDrawable animationDrawable = (AnimationDrawable) holder.ivSendStatus.getDrawable();
                animationDrawable.start();
            }

            // Runs after the status block so that this error icon overrides whatever status set,
            // including status 0, which had hidden the view.
            if (item.isBlack()) {
                holder.tvBlack.setVisibility(View.VISIBLE);
                holder.ivSendStatus.setVisibility(View.VISIBLE);
                holder.ivSendStatus.setImageResource(R.mipmap.ic_chatting_item_msg_send_error);
            } else {
                holder.tvBlack.setVisibility(View.GONE);
            }

            // Loads the sender avatar with a corner value of 5, the same value used for the card
            // image below.
            GlideUtils glideUtils = new GlideUtils();
            glideUtils.displayRoundImage(item.getAvatar(), holder.ivHead, 5);
            holder.ivHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In choose mode a tap on the avatar is redirected to llChoose, so it toggles
                    // selection instead of opening the avatar action.
                    if (item.isShowChoose()) {
                        holder.llChoose.performClick();
                    } else if (mHeadPicListener != null) {
                        mHeadPicListener.onClick(item);
                    }
                }
            });

            // Both the title and the name line are built from card_name with fixed text around it;
            // a null name becomes the literal "null" through string concatenation.
            holder.tvCardTitle.setText(item.getCard_name() + "的名片请惠存");
            holder.tvCardName.setText("姓名：" + item.getCard_name());
            if (!TextUtils.isEmpty(item.getCard_brand())) {
                holder.tvCardBrand.setVisibility(View.VISIBLE);
                holder.tvCardBrand.setText("品牌：" + item.getCard_brand());
            } else {
                // INVISIBLE rather than GONE keeps the brand line's space, so the card height does
                // not change between cards with and without a brand.
                holder.tvCardBrand.setVisibility(View.INVISIBLE);
            }
            GlideUtils glideUtils1 = new GlideUtils();
            glideUtils1.displayRoundImage(item.getCard_avatar(), holder.ivCard, 5);

            holder.llCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (item.isShowChoose()) {
                        holder.llChoose.performClick();
                    } else if (null != mListener) {
                        // The card's vid is handed to the show callback as an Integer.
                        mListener.onShow(Integer.valueOf(item.getCard_vid()));
                    }
                }
            });


            holder.llCard.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (item.isShowChoose()) {
                        holder.llChoose.performClick();
                    } else if (mMultiLongItemListener != null) {
                        // The side name from ChatBindEnum.right and the message type let the
                        // long-press handler tell this row apart from other bubble kinds.
                        mMultiLongItemListener.setOnLongItem(holder.llCard, item, ChatBindEnum.right.getName(), item.getTyp());
                    }
                    // Returning true consumes the long press so the normal click listener on
                    // llCard does not also fire when the finger lifts.
                    return true;
                }
            });

        }
    }

    /**
     * Looks up each child view once per inflated row so that every later bind reuses these
     * references instead of calling findViewById again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivHead;
        private ImageView ivSendStatus;
        private ImageView ivCard;
        private TextView tvName;
        private TextView tv;
        private TextView tvCardTitle;
        private TextView tvCardName;
        private TextView tvCardBrand;
        private LinearLayout llCard;
        private LinearLayout llChoose;
        private ImageView ivCheck;
        private TextView tvBlack;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivHead = itemView.findViewById(R.id.iv_head);
            ivSendStatus = itemView.findViewById(R.id.iv_send_status);
            ivCard = itemView.findViewById(R.id.iv_card);
            tvName = itemView.findViewById(R.id.tv_name);
            tv = itemView.findViewById(R.id.tv);
            tvCardTitle = itemView.findViewById(R.id.tv_card_title);
            tvCardName = itemView.findViewById(R.id.tv_card_name);
            tvCardBrand = itemView.findViewById(R.id.tv_card_brand);
            llCard = itemView.findViewById(R.id.ll_card);
            llChoose = itemView.findViewById(R.id.ll_choose);
            ivCheck = itemView.findViewById(R.id.iv_check);
            tvBlack = itemView.findViewById(R.id.tv_black);
        }
    }

}
