/*
 * Shows a received chat message that carries an official-account card as one RecyclerView row,
 * through a multitype item binder. onCreateViewHolder inflates the row and ViewHolder looks up its
 * child views once. onBindViewHolder then fills those views from a ChatDetailItem and sets fresh
 * click handlers on every bind. While the item is in multi-choose mode, each tap or long press on
 * the avatar or the card is sent to llChoose.performClick, which flips the chosen flag and reports
 * it. Otherwise the avatar events go to the head-picture listener, a card tap to the card listener
 * and a card long press to the long-item listener.
 */
package com.selvirix.normal.module.chatdetail.binder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

public class CDLeftOfficialViewBinder extends ItemViewBinder<ChatDetailItem, CDLeftOfficialViewBinder.ViewHolder> {

    private static final String TAG = "viewBinder";
    /**
     * Gets the card's vid when the card is tapped outside multi-choose mode.
     */
    private IChatDetailShowCardListener mListener;
    protected IMultiOnLongItemListener mMultiLongItemListener;
    protected IMultiHeadPicListener mHeadPicListener;
    private IMultiChooseListener mChooseListener;

    public CDLeftOfficialViewBinder() {
    }

    /**
     * Any listener may be null, and every callback checks for null first, so a missing listener
     * just skips that event; the no-argument constructor leaves all four null.
     */
    public CDLeftOfficialViewBinder(IChatDetailShowCardListener listener, IMultiOnLongItemListener multiLongItemListener, IMultiHeadPicListener headPicListener, IMultiChooseListener chooseListener) {
        this.mListener = listener;
        this.mMultiLongItemListener = multiLongItemListener;
        this.mHeadPicListener = headPicListener;
        this.mChooseListener = chooseListener;
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = inflater.inflate(R.layout.binder_new_chat_detail_left_official, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(final ViewHolder holder, final ChatDetailItem item) {
        // Used only by the circular card-avatar load below.
        final Context context = holder.itemView.getContext();

        // A null item binds nothing.
        if (item != null) {
            // 时间行
            if (item.isShowTopTime()) {
                holder.tv.setVisibility(View.VISIBLE);
                holder.tv.setText(item.getDateHuman());
            } else {
                holder.tv.setVisibility(View.GONE);
            }

            // 实心圆
            if (item.isShowChoose()) {
                holder.ivCheck.setVisibility(View.VISIBLE);
                holder.ivCheck.setImageResource(R.mipmap.ic_c_uncheck_small_bg);
            } else {
                holder.ivCheck.setVisibility(View.GONE);
            }

            // 是否选中
            if (item.isChosen()) {
                holder.ivCheck.setImageResource(R.mipmap.ic_c_check_small_bg);
            } else {
                holder.ivCheck.setImageResource(R.mipmap.ic_c_uncheck_small_bg);
            }

            // The handler reads the item's state when it is clicked, not when it is bound. For
            // example, with chosen false the check icon is shown first, the flag then becomes
            // true, and onChoose gets the item already updated. Outside choose mode the click does
            // nothing.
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
                        if (mChooseListener != null)
                            mChooseListener.onChoose(item);
                    }
                }
            });

            // 名字
            holder.tvName.setText(item.getName());

            // 头像
            new GlideUtils().displayRoundImage(item.getAvatar(), holder.ivHead, 5);
            // In choose mode an avatar tap selects the row instead of calling onClick.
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

            // Returning true consumes the long press, so no normal click follows it.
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

            // 公众号
            holder.iv.setVisibility(View.VISIBLE);
            // TextUtils.isEmpty also treats null as empty, so a missing card avatar falls back to
            // the default icon.
            if (!TextUtils.isEmpty(item.getCard_avatar())) {
                new GlideUtils().displayCircleImage(context, item.getCard_avatar(), holder.iv);
            } else {
                holder.iv.setImageResource(R.mipmap.ic_h5_default);
            }
            holder.tvTitle.setText(item.getCard_name());

            // 点击
            holder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.isShowChoose()) {
                        holder.llChoose.performClick();
                    } else {
                        if (mListener != null) {
                            // The card's vid is passed to onShow as an Integer.
                            mListener.onShow(Integer.valueOf(item.getCard_vid()));
                        }
                    }
                }
            });

            // Like the avatar long press, this returns true in both modes, so a long press never
            // also fires the card's click.
            holder.ll.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (item.isShowChoose()) {
                        holder.llChoose.performClick();
                    } else {
                        if (mMultiLongItemListener != null) {
                            // The row's card container, the left-side name from ChatBindEnum and
                            // the item's type are passed on with the item.
                            mMultiLongItemListener.setOnLongItem(holder.ll, item, ChatBindEnum.left.getName(), item.getTyp());
                        }
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Holds the row's views so that each bind reuses them instead of searching the layout again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv;
        private LinearLayout ll;
        private ImageView iv;
        private ImageView ivHead;
        private TextView tvName;
        private TextView tvTitle;
        private LinearLayout llChoose;
        private ImageView ivCheck;

        ViewHolder(View itemView) {
            super(itemView);
            ivHead = itemView.findViewById(R.id.iv_head);
            tvName = itemView.findViewById(R.id.tv_name);
            iv = itemView.findViewById(R.id.iv_official);
            // tv is the time line shown above the message when isShowTopTime is true.
            tv = itemView.findViewById(R.id.tv);
            tvTitle = itemView.findViewById(R.id.tv_official_title);
            // ll is the card container that handles the click and long press; iv and tvTitle
            // inside it show the card's avatar and name.
            ll = itemView.findViewById(R.id.ll);
            llChoose = itemView.findViewById(R.id.ll_choose);
            ivCheck = itemView.findViewById(R.id.iv_check);
        }
    }
}
