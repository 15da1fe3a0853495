/*
 * Renders an incoming ("left") chat message that carries a list of article previews.
 * onBindViewHolder sets the avatar, the name, an optional time header and the selection checkbox.
 * It then builds a nested vertical RecyclerView whose BaseQuickAdapter shows one ArticleItem per
 * row. Three listeners passed to the constructor receive avatar taps, long presses and selection
 * changes. While the item is in multi-choose mode (isShowChoose), every tap or long press on the
 * avatar or an article row is sent to llChoose.performClick, so it toggles selection instead of
 * acting. The item's chosen flag is changed in place on the shared ChatDetailItem.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.selvirix.normal.R;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.constants.ChatBindEnum;
import com.selvirix.normal.http.bean.entity.item.ChatDetailItem;
import com.selvirix.normal.module.chat.ChatActivity;
import com.selvirix.normal.module.chat.listener.IMultiChooseListener;
import com.selvirix.normal.module.chat.listener.IMultiHeadPicListener;
import com.selvirix.normal.module.chat.listener.IMultiOnLongItemListener;
import com.selvirix.normal.module.h5.PayH5Activity;
import com.selvirix.normal.module.h5.entity.H5Bean;
import com.selvirix.normal.util.base.GlideUtils;
import com.selvirix.normal.util.base.JumpActivityUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import me.drakeet.multitype.ItemViewBinder;

public class CDLeftArticleViewBinder extends ItemViewBinder<ChatDetailItem, CDLeftArticleViewBinder.ViewHolder> {


    private static final String TAG = "viewBinder";
    protected IMultiOnLongItemListener mMultiLongItemListener;
    protected IMultiHeadPicListener mHeadPicListener;
    private IMultiChooseListener mChooseListener;


    /**
     * Any of these listeners may be null. Each call site checks for null first, so that action
     * then does nothing.
     */
    public CDLeftArticleViewBinder(IMultiOnLongItemListener listener, IMultiHeadPicListener headListener, IMultiChooseListener chooseListener) {
        this.mMultiLongItemListener = listener;
        this.mHeadPicListener = headListener;
        this.mChooseListener = chooseListener;
    }

    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.binder_new_chat_detail_left_article, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final ChatDetailItem detailItem) {
        // Used for image loading and later cast to ChatActivity when an article opens. The item
        // view's context must therefore be a ChatActivity, or that cast throws ClassCastException.
        final Context context = holder.itemView.getContext();
        if (detailItem != null) {

            holder.tvName.setText(detailItem.getName());
            new GlideUtils().displayRoundImage(detailItem.getAvatar(), holder.ivHead, 5);
            // In choose mode a tap on the avatar toggles selection; otherwise it goes to the
            // head-picture listener.
            holder.ivHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (detailItem.isShowChoose()) {
                        holder.llChoose.performClick();
                    } else {
                        if (mHeadPicListener != null) {
                            mHeadPicListener.onClick(detailItem);
                        }
                    }
                }
            });
            // Returning true consumes the long press, so no click fires after it.
            holder.ivHead.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (detailItem.isShowChoose()) {
                        holder.llChoose.performClick();
                    } else {
                        if (mHeadPicListener != null) {
                            mHeadPicListener.onLongClick(detailItem);
                        }
                    }
                    return true;
                }
            });

            // Both branches set visibility because holders are recycled; a state left over from
            // the previous item would otherwise stay.
            if (detailItem.isShowTopTime()) {
                holder.tv.setVisibility(View.VISIBLE);
                holder.tv.setText(detailItem.getDateHuman());
            } else {
                holder.tv.setVisibility(View.GONE);
            }

            // Only the visibility set here lasts. The icon is set again just below from isChosen.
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
            // The icon is updated from the old state before the flag flips, and the listener then
            // sees the new state. For example, an unchosen item shows the check icon, isChosen
            // becomes true, and onChoose receives the item as chosen. Outside choose mode the
            // click does nothing.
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

            // A new layout manager and adapter are created on every bind, so the nested list is
            // rebuilt each time a holder is reused.
            holder.rv.setLayoutManager(new LinearLayoutManager(BaseApps.getInstance(), LinearLayoutManager.VERTICAL, false));
            BaseQuickAdapter adapter = new BaseQuickAdapter<ChatDetailItem.ArticleItem, BaseViewHolder>(R.layout.binder_chat_article_info, detailItem.getList()) {
                @Override
                protected void convert(BaseViewHolder helper, final ChatDetailItem.ArticleItem item) {
                    ImageView iv = helper.getView(R.id.iv_article);
                    new GlideUtils().displayImage(context, item.getArticle_pic(), iv);
                    helper.setText(R.id.tv_article_title, item.getArticle_title());
                    helper.setText(R.id.tv_article_des, item.getArticle_desc());
                    helper.getView(R.id.ll).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (detailItem.isShowChoose()) {
                                holder.llChoose.performClick();
                            } else {
                                // An article with an empty cid does nothing on tap. Otherwise an
                                // H5Bean holding cid and title is serialized to JSON with fastjson
                                // and passed to PayH5Activity under the extra key "extraJumpH5".
                                if (!TextUtils.isEmpty(item.getCid())) {
                                    H5Bean bean = new H5Bean(item.getCid(), item.getArticle_title());
                                    JumpActivityUtil.startActivityNoFinishExtra((ChatActivity) context, PayH5Activity.class, "extraJumpH5", JSON.toJSONString(bean));
                                }
                            }
                        }
                    });
                    helper.getView(R.id.ll).setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            if (detailItem.isShowChoose()) {
                                holder.llChoose.performClick();
                            } else {
                                if (mMultiLongItemListener != null) {
                                    // The nested list is passed as the anchor view, together with
                                    // the "left" side name and the item's typ.
                                    mMultiLongItemListener.setOnLongItem(holder.rv, detailItem, ChatBindEnum.left.getName(), detailItem.getTyp());
                                }
                            }
                            return true;
                        }
                    });

                }
            };
            holder.rv.setAdapter(adapter);
        }
    }


    /**
     * Finds the child views once per holder so that each rebind reuses them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv;
        private ImageView ivHead;
        private TextView tvName;
        private RecyclerView rv;
        private LinearLayout llChoose;
        private ImageView ivCheck;
        private ImageView iv;

        ViewHolder(View itemView) {
            super(itemView);
            ivHead = itemView.findViewById(R.id.iv_head);
            tvName = itemView.findViewById(R.id.tv_name);
            tv = itemView.findViewById(R.id.tv);
            rv = itemView.findViewById(R.id.rv);
            llChoose = itemView.findViewById(R.id.ll_choose);
            ivCheck = itemView.findViewById(R.id.iv_check);
        }
    }
}
