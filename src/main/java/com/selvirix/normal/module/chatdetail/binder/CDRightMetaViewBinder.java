/*
 * Binds a shared-link message into a recycled row. The row shows the sender name, an optional time
 * header, a selection checkbox, a send-status icon, a blacklist notice, the avatar, and a card
 * with title, description and cover image. onCreateViewHolder inflates the layout once, the
 * ViewHolder caches its views, and onBindViewHolder fills them and attaches handlers that capture
 * the item. In choose mode, taps on the avatar or card and long presses on the card all go through
 * llChoose.performClick, which toggles and reports the chosen flag. Otherwise a tap on the card
 * reaches the show listener with an H5Bean built from the item, and a tap on the avatar reaches
 * the head listener.
 */
package com.selvirix.normal.module.chatdetail.binder;

import android.annotation.SuppressLint;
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
import com.selvirix.normal.module.chat.listener.IChatDetailShowMetaListener;
import com.selvirix.normal.module.chat.listener.IMultiChooseListener;
import com.selvirix.normal.module.chat.listener.IMultiHeadPicRightListener;
import com.selvirix.normal.module.chat.listener.IMultiOnLongItemListener;
import com.selvirix.normal.module.h5.entity.H5Bean;
import com.selvirix.normal.util.base.GlideUtils;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 右边，分享
 */
public class CDRightMetaViewBinder extends ItemViewBinder<ChatDetailItem, CDRightMetaViewBinder.ViewHolder> {

    private static final String TAG = "viewBinder";

    /**
     * All four listeners are null when the no-argument constructor is used, and each call site
     * checks for null before calling.
     */
    private IChatDetailShowMetaListener mListener;

    protected IMultiOnLongItemListener  mMultiLongItemListener;

    private IMultiChooseListener mChooseListener;

    private IMultiHeadPicRightListener mHeadPicListener;

    public CDRightMetaViewBinder() {

    }

    public CDRightMetaViewBinder(IChatDetailShowMetaListener l,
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
        // The row is not attached to parent here; RecyclerView adds it.
        View view = inflater.inflate(R.layout.binder_new_chat_detail_right_meta, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final ChatDetailItem item) {
        // The context is taken once and used only to load the cover image.
        Context context = holder.itemView.getContext();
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
                    // A tap outside choose mode is ignored. The icon is chosen from the flag
                    // before it flips, so icon and flag agree afterwards, and the choose listener
                    // sees the already updated item.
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
                // Status 1 shows the loading drawable, which the next check starts when it is an
                // AnimationDrawable; status 2 shows the retry icon.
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
                // Placed after the status block so that blacklisting wins: the error icon replaces
                // whatever status icon was set and is forced visible.
                holder.tvBlack.setVisibility(View.VISIBLE);
                holder.ivSendStatus.setVisibility(View.VISIBLE);
                holder.ivSendStatus.setImageResource(R.mipmap.ic_chatting_item_msg_send_error);
            } else {
                holder.tvBlack.setVisibility(View.GONE);
            }
            new GlideUtils().displayRoundImage(item.getAvatar(), holder.ivHead, 5);
            // In choose mode a tap on the avatar toggles selection instead of reaching the head
            // listener.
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

            holder.tvArticleTitle.setText(item.getTitle());
            holder.tvArticleDes.setText(item.getDescription());
            // A null or empty cover falls back to the default image; the view is made visible in
            // both branches.
            if (!TextUtils.isEmpty(item.getCover())) {
                holder.ivArticle.setVisibility(View.VISIBLE);
                new GlideUtils().displayImage(context, item.getCover(), holder.ivArticle);
            } else {
                holder.ivArticle.setVisibility(View.VISIBLE);
                holder.ivArticle.setImageResource(R.mipmap.ic_h5_default);
            }

            holder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The H5Bean is built at tap time from the item's url, title, cover and
                    // description, so it carries the values the item holds at that moment.
                    if (item.isShowChoose()) {
                        holder.llChoose.performClick();
                    } else {
                        if (mListener != null) {
                            H5Bean h5Bean = new H5Bean(item.getUrl(), item.getTitle());
                            h5Bean.setImg(item.getCover());
                            h5Bean.setDes(item.getDescription());
                            mListener.onShow(h5Bean);
                        }
                    }
                }
            });
            holder.ll.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning true consumes the long press, in choose mode and out of it, so no
                    // click follows.
                    if (item.isShowChoose()) {
                        holder.llChoose.performClick();
                    } else {
                        if (mMultiLongItemListener != null) {
                            // The long-press listener gets ll as the anchor view, together with
                            // the item, the side name from ChatBindEnum and the item's typ.
                            mMultiLongItemListener.setOnLongItem(holder.ll,item,ChatBindEnum.right.getName(),item.getTyp());
                        }
                    }
                    return true;
                }
            });
        }

    }

    /**
     * Each view is found once when the row is inflated and reused on every rebind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivHead,ivSendStatus,ivArticle,ivCheck;
        private TextView tvName,tv,tvArticleTitle,tvArticleDes,tvBlack;
        private LinearLayout llMeta,ll,llChoose;

        ViewHolder(View view) {
            super(view);
            ivHead = view.findViewById(R.id.iv_head);
            ivSendStatus = view.findViewById(R.id.iv_send_status);
            tvName = view.findViewById(R.id.tv_name);
            tv = view.findViewById(R.id.tv);
            tvArticleTitle = view.findViewById(R.id.tv_article_title);
            tvArticleDes = view.findViewById(R.id.tv_article_des);
            ivArticle = view.findViewById(R.id.iv_article);
            llMeta = view.findViewById(R.id.ll_meta);
            ll = view.findViewById(R.id.ll);
            llChoose = view.findViewById(R.id.ll_choose);
            ivCheck = view.findViewById(R.id.iv_check);
            tvBlack = view.findViewById(R.id.tv_black);

        }
    }
}
