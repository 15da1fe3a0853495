/*
 * Binds an outgoing, right-side chat message made of one or more article previews.
 * onBindViewHolder sets the sender name, the optional time, the selection checkbox, the
 * send-status icon, the blocked notice and a rounded avatar. It then builds a nested vertical list
 * of article rows from the item's list. In selection mode, avatar taps, article taps and long
 * presses all go through llChoose's click handler, which flips the chosen flag and notifies the
 * choose listener. Otherwise an avatar tap goes to the head-picture listener, an article tap opens
 * the article's cid in PayH5Activity and a long press goes to the long-item listener with the
 * right name.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.selvirix.normal.R;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.constants.ChatBindEnum;
import com.selvirix.normal.http.bean.entity.item.ChatDetailItem;
import com.selvirix.normal.module.chat.ChatActivity;
import com.selvirix.normal.module.chat.listener.IMultiChooseListener;
import com.selvirix.normal.module.chat.listener.IMultiHeadPicRightListener;
import com.selvirix.normal.module.chat.listener.IMultiOnLongItemListener;
import com.selvirix.normal.module.h5.PayH5Activity;
import com.selvirix.normal.module.h5.entity.H5Bean;
import com.selvirix.normal.util.base.GlideUtils;
import com.selvirix.normal.util.base.JumpActivityUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import me.drakeet.multitype.ItemViewBinder;

public class CDRightArticleViewBinder extends ItemViewBinder<ChatDetailItem, CDRightArticleViewBinder.ViewHolder> {
    private static final String TAG = "viewBinder";
    protected IMultiOnLongItemListener mMultiLongItemListener;
    private IMultiHeadPicRightListener mHeadPicListener;
    private IMultiChooseListener mChooseListener;

    /**
     * The parameter order is long-press, choose, then head-picture, which differs from the notice
     * binder's constructor.
     */
    public CDRightArticleViewBinder(IMultiOnLongItemListener multiLongItemListener, IMultiChooseListener chooseListener, IMultiHeadPicRightListener headPicListener) {
        this.mMultiLongItemListener = multiLongItemListener;
        this.mHeadPicListener = headPicListener;
        this.mChooseListener = chooseListener;
    }


    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.binder_new_chat_detail_right_article, parent, false);
        return new ViewHolder(view);
    }


    @Override
    protected void onBindViewHolder(ViewHolder holder, final ChatDetailItem detailItem) {
        final Context context = holder.itemView.getContext();
        // A null item returns before any view is updated.
        if (detailItem == null) {
            return;
        }
        holder.tvName.setText(detailItem.getName());

        if (detailItem.isShowTopTime()) {
            holder.tv.setVisibility(View.VISIBLE);
            holder.tv.setText(detailItem.getDateHuman());
        } else {
            holder.tv.setVisibility(View.GONE);
        }

        if (detailItem.isShowChoose()) {
            holder.ivCheck.setVisibility(View.VISIBLE);
            holder.ivCheck.setImageResource(R.mipmap.ic_c_uncheck_small_bg);
        } else {
            holder.ivCheck.setVisibility(View.GONE);
        }
        if (detailItem.isChosen()) {
            holder.ivCheck.setImageResource(R.mipmap.ic_c_check_small_bg);
        } else {
            holder.ivCheck.setImageResource(R.mipmap.ic_c_uncheck_small_bg);
        }

        // The checkbox image is switched before the flag flips, and the listener sees the new
        // chosen value. Outside selection mode a click does nothing.
        holder.llChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailItem.isShowChoose()) {
                    if (!detailItem.isChosen()) {
                        holder.ivCheck.setImageResource(R.mipmap.ic_c_check_small_bg);
                    } else {
                        holder.ivCheck.setImageResource(R.mipmap.ic_c_uncheck_small_bg);
                    }

                    detailItem.setChosen(!detailItem.isChosen());
                    if (mChooseListener != null) {
                        mChooseListener.onChoose(detailItem);
                    }
                }
            }
        });
        // Status 0 hides the icon, 1 shows the loading drawable and 2 shows the retry icon. Any
        // other value leaves the icon's visibility and image as they already were.
        if (detailItem.getStatus() == 0) {
            holder.ivSendStatus.setVisibility(View.GONE);
        } else {
            if (1 == detailItem.getStatus()) {
                holder.ivSendStatus.setVisibility(View.VISIBLE);
                holder.ivSendStatus.setImageResource(R.drawable.common_loading_small);
            } else if (2 == detailItem.getStatus()) {
                holder.ivSendStatus.setVisibility(View.VISIBLE);
                holder.ivSendStatus.setImageResource(R.mipmap.ic_chatting_item_msg_send_retry);
            }
        }

        // The check is on the drawable itself, so an animation starts only when the image set
        // above is an AnimationDrawable.
        if (holder.ivSendStatus.getDrawable() != null && holder.ivSendStatus.getDrawable() instanceof AnimationDrawable) {
            ((AnimationDrawable) holder.ivSendStatus.getDrawable()).start();
        }

        // This runs after the status block, so a blocked message always ends with the error icon
        // visible. For example, status 1 with isBlack true shows the error icon in place of the
        // loading drawable.
        if (detailItem.isBlack()) {
            holder.tvBlack.setVisibility(View.VISIBLE);
            holder.ivSendStatus.setVisibility(View.VISIBLE);
            holder.ivSendStatus.setImageResource(R.mipmap.ic_chatting_item_msg_send_error);
        } else {
            holder.tvBlack.setVisibility(View.GONE);
        }

        GlideUtils glideUtils = new GlideUtils();
        // The avatar is loaded with a corner radius of 5, using a new GlideUtils created on each
        // bind.
        glideUtils.displayRoundImage(detailItem.getAvatar(), holder.ivHead, 5);

        holder.ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (detailItem.isShowChoose()) {
                    holder.llChoose.performClick();
                } else {
                    if (mHeadPicListener != null) {
                        mHeadPicListener.onClick(detailItem);
                    }
                }
            }
        });

        // A new layout manager and adapter are created on every bind, and the item's article list
        // is passed to the adapter as is.
        holder.rv.setLayoutManager(new LinearLayoutManager(BaseApps.getInstance(), RecyclerView.VERTICAL, false));
        BaseQuickAdapter adapter = new BaseQuickAdapter<ChatDetailItem.ArticleItem, BaseViewHolder>(R.layout.binder_chat_article, detailItem.getList()) {
            @Override
            protected void convert(BaseViewHolder helper, final ChatDetailItem.ArticleItem item) {
                ImageView ivPic = helper.getView(R.id.iv_article);

                GlideUtils glideUtils = new GlideUtils();
                glideUtils.displayImage(context, item.getArticle_pic(), ivPic);

                helper.setText(R.id.tv_article_title, item.getArticle_title());
                helper.setText(R.id.tv_article_des, item.getArticle_desc());
                helper.getView(R.id.ll).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (detailItem.isShowChoose()) {
                            holder.llChoose.performClick();
                        } else {
                            // A tap opens an article only when its cid is non-empty. The cid is
                            // the H5Bean's first argument and the article title is its second.
                            // Unlike the notice card, no shared-preference flag is written first.
                            if (!TextUtils.isEmpty(item.getCid())) {

                                H5Bean bean = new H5Bean(item.getCid(), item.getArticle_title());
                                JumpActivityUtil.startActivityNoFinishExtra((ChatActivity) context, PayH5Activity.class, "extraJumpH5", JSON.toJSONString(bean));
                            }
                        }
                    }
                });
                // A long press anchors on the nested RecyclerView rather than on llChoose and
                // passes the right name with the item's type. Returning true consumes the press.
                helper.getView(R.id.ll).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        if (detailItem.isShowChoose()) {
                            holder.llChoose.performClick();
                        } else {
                            if (mMultiLongItemListener != null) {
                                mMultiLongItemListener.setOnLongItem(holder.rv, detailItem, ChatBindEnum.right.getName(), detailItem.getTyp());
                            }
                        }

                        return true;
                    }
                });
            }
        };
        holder.rv.setAdapter(adapter);

    }


    /**
     * Looks up the right-article layout's views once per inflate, for reuse on every bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivHead;
        private ImageView ivSendStatus;
        private TextView tvName;
        private TextView tv;
        private TextView tvBlack;

        private RecyclerView rv;
        private LinearLayout ll;
        private LinearLayout llChoose;
        private ImageView ivCheck;


        ViewHolder(View itemView) {
            super(itemView);
            ivHead = itemView.findViewById(R.id.iv_head);
            ivSendStatus = itemView.findViewById(R.id.iv_send_status);
            tvName = itemView.findViewById(R.id.tv_name);
            tv = itemView.findViewById(R.id.tv);
            tvBlack = itemView.findViewById(R.id.tv_black);

            rv = itemView.findViewById(R.id.rv);
            ll = itemView.findViewById(R.id.ll);
            llChoose = itemView.findViewById(R.id.ll_choose);
            ivCheck = itemView.findViewById(R.id.iv_check);

        }
    }
}
