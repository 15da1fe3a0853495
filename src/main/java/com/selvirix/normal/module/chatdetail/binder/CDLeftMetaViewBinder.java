/*
 * Renders one incoming link-card chat message, with its title, description and cover image, as a
 * RecyclerView row through the MultiType ItemViewBinder contract. onBindViewHolder fills the
 * shared parts first (time header, selection box, name, avatar) and then the card. On every bind
 * it replaces the click handlers so they act on the current item. Outside selection mode, a card
 * tap packs the url, title, cover and description into an H5Bean for mListener, and a long press
 * goes to mMultiLongItemListener. In selection mode, every tap or long press on the head or card
 * toggles isChosen through llChoose and reports to mChooseListener.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvirix.normal.R;
import com.selvirix.normal.constants.ChatBindEnum;
import com.selvirix.normal.http.bean.entity.item.ChatDetailItem;
import com.selvirix.normal.module.chat.listener.IChatDetailShowMetaListener;
import com.selvirix.normal.module.chat.listener.IMultiChooseListener;
import com.selvirix.normal.module.chat.listener.IMultiHeadPicListener;
import com.selvirix.normal.module.chat.listener.IMultiOnLongItemListener;
import com.selvirix.normal.module.h5.entity.H5Bean;
import com.selvirix.normal.util.base.GlideUtils;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 左 聊天的内容
 */
public class CDLeftMetaViewBinder extends ItemViewBinder<ChatDetailItem, CDLeftMetaViewBinder.ViewHolder> {
    private static final String TAG = "viewBinder";
    /**
     * Receives the H5Bean built from the item when the card is tapped outside selection mode.
     */
    private IChatDetailShowMetaListener mListener;
    protected IMultiOnLongItemListener mMultiLongItemListener;
    protected IMultiHeadPicListener mHeadPicListener;
    private IMultiChooseListener mChooseListener;

    /**
     * All listeners stay null here. Every call site checks for null, so only selection toggling
     * stays active.
     */
    public CDLeftMetaViewBinder() {
    }


    public CDLeftMetaViewBinder(IChatDetailShowMetaListener listener, IMultiOnLongItemListener multiLongItemListener, IMultiHeadPicListener headPicListener, IMultiChooseListener chooseListener) {
        mListener = listener;
        mMultiLongItemListener = multiLongItemListener;
        mHeadPicListener = headPicListener;
        mChooseListener = chooseListener;
    }

    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflated without attaching, since RecyclerView attaches the row itself.
        View root = inflater.inflate(R.layout.binder_new_chat_detail_left_meta, parent, false);
        return new ViewHolder(root);
    }


    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final ChatDetailItem item) {
        Context mContext = holder.itemView.getContext();
        if (null != item) {
            // Both visibility states are set explicitly because holders are reused across items.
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

            // Replaces the icon set just above, so the final icon always follows isChosen.
            if (item.isChosen()) {
                holder.ivCheck.setImageResource(R.mipmap.ic_c_check_small_bg);
            } else {
                holder.ivCheck.setImageResource(R.mipmap.ic_c_uncheck_small_bg);
            }

            // The new icon is picked from the old flag before flipping it, keeping icon and flag
            // in step. For example, with isChosen true the uncheck icon is shown, the flag becomes
            // false, and then onChoose receives the item.
            holder.llChoose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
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

            //设置name
            holder.tvName.setText(item.getName());

            //设置头像
            new GlideUtils().displayRoundImage(item.getAvatar(), holder.ivHead, 5);
            // In selection mode the head works as part of the selection toggle.
            holder.ivHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (item.isShowChoose()) {
                        holder.llChoose.performClick();
                    } else {
                        if (mHeadPicListener != null)
                            mHeadPicListener.onClick(item);
                    }
                }
            });
            holder.ivHead.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (item.isShowChoose()) {
                        holder.llChoose.performClick();
                    } else {
                        if (mHeadPicListener != null)
                            mHeadPicListener.onLongClick(item);
                    }
                    // Returning true consumes the long press so it does not also count as a click.
                    return true;
                }
            });


            //set content
            holder.tvArticleTitle.setText(item.getTitle());
            holder.tvArticleDes.setText(item.getDescription());

            // An empty or null cover falls back to the ic_h5_default placeholder, so a recycled
            // row never keeps the previous cover.
            if (!TextUtils.isEmpty(item.getCover())) {
                new GlideUtils().displayImage(mContext, item.getCover(), holder.ivArticle);
            } else {
                holder.ivArticle.setImageResource(R.mipmap.ic_h5_default);
            }

            // In selection mode a card tap toggles the row instead of reaching mListener.
            holder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (item.isShowChoose()) {
                        holder.llChoose.performClick();
                    } else {
                        if (mListener != null) {
                            // A new H5Bean is built on each tap from the item's current fields.
                            // The url and title go to the constructor, and the cover and
                            // description are set through setters.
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
                public boolean onLongClick(View view) {
                    if (item.isShowChoose()) {
                        holder.llChoose.performClick();
                    } else {
                        if (mMultiLongItemListener != null) {
                            // Passes the card view as the anchor, along with the item, the
                            // left-side name and the item's type.
                            mMultiLongItemListener.setOnLongItem(holder.ll, item, ChatBindEnum.left.getName(), item.getTyp());
                        }
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Caches the row's child views, found once at inflation.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivHead;
        private TextView tvName;
        private TextView tv;
        private TextView tvArticleTitle;
        private TextView tvArticleDes;
        private ImageView ivArticle;
        private LinearLayout llMeta;
        private LinearLayout ll;
        private LinearLayout llChoose;
        private ImageView ivCheck;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivHead = itemView.findViewById(R.id.iv_head);
            tvName = itemView.findViewById(R.id.tv_name);
            tv = itemView.findViewById(R.id.tv);
            tvArticleTitle = itemView.findViewById(R.id.tv_article_title);
            tvArticleDes = itemView.findViewById(R.id.tv_article_des);
            ivArticle = itemView.findViewById(R.id.iv_article);
            llMeta = itemView.findViewById(R.id.ll_meta);
            ll = itemView.findViewById(R.id.ll);
            llChoose = itemView.findViewById(R.id.ll_choose);
            ivCheck = itemView.findViewById(R.id.iv_check);
        }
    }

}
