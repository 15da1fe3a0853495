/*
 * Renders an incoming contact-card message. It shows the avatar and sender name, an optional time
 * header, a selection checkbox, and a card block with title, name, optional brand and card avatar.
 * Four listeners given to the constructor handle card taps, long presses, avatar actions and
 * selection changes. As in the article binder, while isShowChoose is true, every tap or long press
 * on the avatar or the card is sent to llChoose.performClick to toggle selection. The item's
 * chosen flag is changed in place.
 */
package com.selvirix.normal.module.chatdetail.binder;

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
import com.selvirix.normal.module.chat.listener.IMultiHeadPicListener;
import com.selvirix.normal.module.chat.listener.IMultiOnLongItemListener;
import com.selvirix.normal.util.base.GlideUtils;

import me.drakeet.multitype.ItemViewBinder;

public class CDLeftCardViewBinder extends ItemViewBinder<ChatDetailItem, CDLeftCardViewBinder.ViewHolder> {

    private static final String TAG = "viewBinder";
    private IChatDetailShowCardListener mListener;
    protected IMultiOnLongItemListener mMultiLongItemListener;
    protected IMultiHeadPicListener mHeadPicListener;
    private IMultiChooseListener mChooseListener;

    /**
     * Leaves every listener null. Each call site checks for null, so only selection toggling still
     * works.
     */
    public CDLeftCardViewBinder() {
    }

    public CDLeftCardViewBinder(IChatDetailShowCardListener listener, IMultiOnLongItemListener longItemListener, IMultiHeadPicListener listener2, IMultiChooseListener chooseListener) {
        this.mListener = listener;
        this.mMultiLongItemListener = longItemListener;
        this.mHeadPicListener = listener2;
        this.mChooseListener = chooseListener;
    }

    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.binder_new_chat_detail_left_card, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final ChatDetailItem item) {
        holder.itemView.getContext();
        if (item != null) {
            // Visibility is set in both branches because holders are recycled and would otherwise
            // keep the previous item's state.
            if (item.isShowTopTime()) {
                holder.tv.setVisibility(View.VISIBLE);
                holder.tv.setText(item.getDateHuman());
            } else {
                holder.tv.setVisibility(View.GONE);
            }
            // Only the visibility set here lasts. The icon is set again right after from isChosen.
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
            // Sets the icon from the old state, then flips the flag, then notifies. An unchosen
            // item becomes chosen with the check icon, and onChoose sees chosen as true. Outside
            // choose mode the click does nothing.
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

            holder.tvName.setText(item.getName());
            new GlideUtils().displayRoundImage(item.getAvatar(), holder.ivHead, 5);
            // In choose mode an avatar tap toggles selection; otherwise it goes to the
            // head-picture listener.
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
            // Returning true consumes the long press, so no click follows.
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
            // The title is card_name followed by a fixed Chinese suffix, and the name line is a
            // fixed label followed by card_name. For example, card_name A gives "A的名片请惠存" and
            // "姓名：A".
            holder.tvCardTitle.setText(item.getCard_name() + "的名片请惠存");
            holder.tvCardName.setText("姓名：" + item.getCard_name());

            // An empty brand uses INVISIBLE rather than GONE, so the row keeps its space and the
            // card layout stays the same height.
            if (!TextUtils.isEmpty(item.getCard_brand())) {
                holder.tvCardBrand.setVisibility(View.VISIBLE);
                holder.tvCardBrand.setText("品牌：" + item.getCard_brand());
            } else {
                holder.tvCardBrand.setVisibility(View.INVISIBLE);
            }
            new GlideUtils().displayRoundImage(item.getCard_avatar(), holder.ivCard, 5);
            // card_vid must be a decimal integer string, such as "42" giving 42. Integer.valueOf
            // throws NumberFormatException for any other value.
            holder.llCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.isShowChoose()) {
                        holder.llChoose.performClick();
                    } else {
                        if (mListener != null) {
                            // Only the card vid (the profile lookup key) is handed to the listener, not the whole item.
                            mListener.onShow(Integer.valueOf(item.getCard_vid()));
                        }
                    }
                }
            });
            // The card block itself is passed as the anchor view, with the "left" side name and
            // the item's typ.
            holder.llCard.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (item.isShowChoose()) {
                        holder.llChoose.performClick();
                    } else {
                        if (mMultiLongItemListener != null) {
                            mMultiLongItemListener.setOnLongItem(holder.llCard, item, ChatBindEnum.left.getName(), item.getTyp());
                        }
                    }
                    return true;
                }
            });
        }
    }


    /**
     * Finds the card and header views once per holder so that each rebind reuses them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv;
        private ImageView ivHead;
        private TextView tvName;
        private TextView tvCardTitle;
        private TextView tvCardName;
        private TextView tvCardBrand;
        private ImageView ivCard;
        private LinearLayout llCard;
        private LinearLayout llChoose;
        private ImageView ivCheck;

        ViewHolder(View itemView) {
            super(itemView);
            ivHead = itemView.findViewById(R.id.iv_head);
            ivCard = itemView.findViewById(R.id.iv_card);
            tvName = itemView.findViewById(R.id.tv_name);
            tv = itemView.findViewById(R.id.tv);
            tvCardTitle = itemView.findViewById(R.id.tv_card_title);
            tvCardName = itemView.findViewById(R.id.tv_card_name);
            tvCardBrand = itemView.findViewById(R.id.tv_card_brand);
            llCard =  itemView.findViewById(R.id.ll_card);
            llChoose =  itemView.findViewById(R.id.ll_choose);
            ivCheck =  itemView.findViewById(R.id.iv_check);

        }
    }
}
