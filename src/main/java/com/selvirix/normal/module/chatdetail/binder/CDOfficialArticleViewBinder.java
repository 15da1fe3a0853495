/*
 * Binds an official article message, which carries a list of ArticleItem entries, in one of two
 * layouts. With more than one article it shows the first as a cover image with a title and lists
 * the rest in a nested vertical RecyclerView. With one article it shows a single card with title,
 * description and image. Every article view checks isShowChoose on a tap: in selection mode it
 * clicks the choose row, which toggles isChosen and notifies IMultiChooseListener; otherwise it
 * passes the tapped article to doJump. Long presses on any article go through doMultiLongClck,
 * which applies the same selection check before reporting to IMultiOnLongItemListener.
 */
package com.selvirix.normal.module.chatdetail.binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvirix.normal.R;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.constants.ChatBindEnum;
import com.selvirix.normal.http.bean.entity.item.ChatDetailItem;
import com.selvirix.normal.module.chat.listener.IMultiChooseListener;
import com.selvirix.normal.module.chat.listener.IMultiOnLongItemListener;
import com.selvirix.normal.util.base.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import me.drakeet.multitype.ItemViewBinder;

public class CDOfficialArticleViewBinder extends ItemViewBinder<ChatDetailItem, CDOfficialArticleViewBinder.ViewHolder> {
    private static final String TAG = "viewBinder";
    private IMultiChooseListener mChooseListener;
    protected IMultiOnLongItemListener mMultiLongItemListener;

    public CDOfficialArticleViewBinder(IMultiChooseListener chooseListener, IMultiOnLongItemListener multiLongItemListener) {
        mChooseListener = chooseListener;
        mMultiLongItemListener = multiLongItemListener;
    }

    @NonNull
    @Override
    protected CDOfficialArticleViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.binder_new_chat_offical_article, parent, false);
        return new CDOfficialArticleViewBinder.ViewHolder(root);
    }

    /**
     * Rebinds everything each time, including both layout containers and the nested adapter,
     * because the holder may be recycled from another article message.
     */
    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ChatDetailItem tempItem) {
        Context context = holder.itemView.getContext();
        if (tempItem != null) {
            if (tempItem.isShowTopTime()) {
                holder.tv.setVisibility(View.VISIBLE);
                holder.tv.setText(tempItem.getDateHuman());
            } else {
                holder.tv.setVisibility(View.GONE);
            }
            // Visibility follows isShowChoose, but the icon chosen here is replaced by the
            // isChosen branch just below.
            if (tempItem.isShowChoose()) {
                holder.ivCheck.setVisibility(View.VISIBLE);
                holder.ivCheck.setImageResource(R.mipmap.ic_c_uncheck_small_bg);
            } else {
                holder.ivCheck.setVisibility(View.GONE);
            }
            if (tempItem.isChosen()) {
                holder.ivCheck.setImageResource(R.mipmap.ic_c_check_small_bg);
            } else {
                holder.ivCheck.setImageResource(R.mipmap.ic_c_uncheck_small_bg);

            }
            // Flips isChosen after swapping the icon from its old value, so onChoose receives the
            // item already toggled; the click does nothing outside selection mode.
            holder.llChoose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tempItem.isShowChoose()) {
                        if (!tempItem.isChosen()) {
                            holder.ivCheck.setImageResource(R.mipmap.ic_c_check_small_bg);
                        } else {
                            holder.ivCheck.setImageResource(R.mipmap.ic_c_uncheck_small_bg);

                        }
                        tempItem.setChosen(!tempItem.isChosen());
                        if (mChooseListener != null) {
                            mChooseListener.onChoose(tempItem);
                        }
                    }
                }
            });
            // Chooses the layout by list size. A size of 3 gives the multi layout, with index 0 as
            // the cover and indices 1 and 2 in the nested list; a size of 1 gives the single card.
            // Both branches read index 0, so an empty list throws IndexOutOfBoundsException.
            if (tempItem.getList().size() > 1) {
                // Both containers are toggled explicitly because a recycled holder may last have
                // shown the other layout.
                holder.llMulti.setVisibility(View.VISIBLE);
                holder.llSingle.setVisibility(View.GONE);
                new GlideUtils().displayNeedCornerImage(context, tempItem.getList().get(0).getArticle_pic(), holder.ivMulti,20);
                holder.tvTitleMulti.setText(tempItem.getList().get(0).getArticle_title());
                holder.ivMulti.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (tempItem.isShowChoose()) {
                            holder.llChoose.performClick();
                        } else {
                            doJump(context, tempItem.getList().get(0));
                        }

                    }
                });
                holder.ivMulti.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        doMultiLongClck(holder.llChoose, tempItem);
                        return true;
                    }
                });
                // A new layout manager and adapter are created on every bind, replacing whatever a
                // recycled holder kept from its previous message.
                holder.rv.setLayoutManager(new LinearLayoutManager(BaseApps.getInstance(), LinearLayoutManager.VERTICAL, false));
                // subList(1, size) is a view over the item's list that skips the cover article;
                // per the java.util.List contract, its behaviour is undefined if the backing list
                // is structurally changed after this bind.
                BaseQuickAdapter adapter = new BaseQuickAdapter<ChatDetailItem.ArticleItem, BaseViewHolder>(R.layout.item_offical_article, tempItem.getList().subList(1, tempItem.getList().size())) {
                    @Override
                    protected void convert(BaseViewHolder helper, final ChatDetailItem.ArticleItem item) {
                        ImageView iv = helper.getView(R.id.iv_article);
                        new GlideUtils().displayImage(context, item.getArticle_pic(), iv);
                        helper.setText(R.id.tv_title, item.getArticle_title());
                        helper.getView(R.id.ll).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (tempItem.isShowChoose()) {
                                    holder.llChoose.performClick();
                                } else {
                                    doJump(context, item);
                                }
                            }
                        });
                        helper.getView(R.id.ll).setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                // A long press on a nested row reports the whole message, not the
                                // single article.
                                doMultiLongClck(holder.llChoose, tempItem);
                                return true;
                            }
                        });
                    }
                };
                holder.rv.setAdapter(adapter);
            } else {
                holder.llMulti.setVisibility(View.GONE);
                holder.llSingle.setVisibility(View.VISIBLE);
                // Only the first article's title, description and picture are shown; the single
                // layout has no nested list.
                holder.tvTitleSingle.setText(tempItem.getList().get(0).getArticle_title());
                holder.tvDesSingle.setText(tempItem.getList().get(0).getArticle_desc());
                new GlideUtils().displayNeedCornerImage(context, tempItem.getList().get(0).getArticle_pic(), holder.ivSingle,20);
                holder.llSingle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (tempItem.isShowChoose()) {
                            holder.llChoose.performClick();
                        } else {
                            doJump(context, tempItem.getList().get(0));
                        }

                    }

                });
                holder.llSingle.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override

                    public boolean onLongClick(View v) {
                        doMultiLongClck(holder.llChoose, tempItem);
                        return true;
                    }

                });
            }
        }
    }

    /**
     * In selection mode a long press toggles selection like a tap. Otherwise it reports the choose
     * row as the anchor view, the center side's name and the item's type, unlike the left binders,
     * which pass the left side and the pressed view.
     */
    private void doMultiLongClck(LinearLayout llChoose, ChatDetailItem item) {

        if (item.isShowChoose()) {
            llChoose.performClick();
        } else {
            if (mMultiLongItemListener != null) {
                mMultiLongItemListener.setOnLongItem(llChoose, item, ChatBindEnum.center.getName(), item.getTyp());
            }
        }
    }

    private void doJump(Context context, ChatDetailItem.ArticleItem item) {
    }

    /**
     * Holds views for both layouts; each bind makes exactly one of llSingle and llMulti visible,
     * and the rest are looked up once at inflation.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv;
        private RelativeLayout llSingle;
        private ImageView ivSingle;
        private TextView tvTitleSingle;
        private TextView tvDesSingle;
        private RelativeLayout llMulti;
        private ImageView ivMulti;
        private TextView tvTitleMulti;
        private RecyclerView rv;
        private LinearLayout llChoose;
        private ImageView ivCheck;

        ViewHolder(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv);
            llSingle = itemView.findViewById(R.id.ll_single);
            ivSingle = itemView.findViewById(R.id.iv_single);
            tvTitleSingle = itemView.findViewById(R.id.tv_title_single);
            tvDesSingle = itemView.findViewById(R.id.tv_des_single);
            llMulti = itemView.findViewById(R.id.ll_multi);
            ivMulti = itemView.findViewById(R.id.iv_multi);
            tvTitleMulti = itemView.findViewById(R.id.tv_title_multi);
            rv = itemView.findViewById(R.id.rv);
            llChoose = itemView.findViewById(R.id.ll_choose);
            ivCheck = itemView.findViewById(R.id.iv_check);
        }
    }

}
