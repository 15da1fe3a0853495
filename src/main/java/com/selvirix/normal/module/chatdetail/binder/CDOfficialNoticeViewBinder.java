/*
 * Binds a chat-detail item that holds an official notice card to a RecyclerView row.
 * onCreateViewHolder inflates the row and ViewHolder caches its views; onBindViewHolder then fills
 * in the optional top time, the selection checkbox, the title, the description and a nested
 * vertical list of keyword rows. In selection mode, taps and long presses on the card or on any
 * keyword row are passed to llChoose's click handler. That handler flips the item's chosen flag
 * and reports the item to the choose listener. Outside selection mode, a tap opens the item's URL
 * in PayH5Activity and a long press goes to the long-item listener with the center name.
 */
package com.selvirix.normal.module.chatdetail.binder;

import android.content.Context;
import android.graphics.Color;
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
import com.selvirix.normal.http.bean.entity.OfficialNoticeBean;
import com.selvirix.normal.http.bean.entity.item.ChatDetailItem;
import com.selvirix.normal.module.chat.ChatActivity;
import com.selvirix.normal.module.chat.listener.IMultiChooseListener;
import com.selvirix.normal.module.chat.listener.IMultiOnLongItemListener;
import com.selvirix.normal.module.h5.PayH5Activity;
import com.selvirix.normal.module.h5.entity.H5Bean;
import com.selvirix.normal.util.base.JumpActivityUtil;
import com.selvirix.normal.util.base.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import me.drakeet.multitype.ItemViewBinder;

public class CDOfficialNoticeViewBinder extends ItemViewBinder<ChatDetailItem, CDOfficialNoticeViewBinder.ViewHolder> {
    private static final String TAG = "viewBinder";

    protected IMultiOnLongItemListener mMultiLongItemListener;
    private IMultiChooseListener mChooseListener;

    /**
     * Either listener may be null; every call site checks it first and skips the call when it is
     * null.
     */
    public CDOfficialNoticeViewBinder(IMultiChooseListener chooseListener, IMultiOnLongItemListener multiLongItemListener) {
        this.mChooseListener = chooseListener;
        this.mMultiLongItemListener = multiLongItemListener;

    }


    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // The layout is inflated with attachToRoot false, so the RecyclerView can add the row
        // itself.
        View view = inflater.inflate(R.layout.binder_new_chat_offical_notice, parent, false);
        return new ViewHolder(view);
    }


    @Override
    protected void onBindViewHolder(ViewHolder holder, final ChatDetailItem item) {
        // This context is later cast to ChatActivity to start the H5 page, so the binder must be
        // used inside that activity.
        final Context context = holder.itemView.getContext();

        // A null item returns before any view is touched, so the recycled row keeps whatever the
        // previous bind put there.
        if (item == null) {
            return;
        }

        // Both branches set visibility because rows are recycled; a GONE left over from another
        // message must be undone here.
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
        // This block runs after the one above, so the icon always follows isChosen even while the
        // checkbox is hidden. For example, showChoose true with chosen true ends visible with the
        // checked image.
        if (item.isChosen()) {
            holder.ivCheck.setImageResource(R.mipmap.ic_c_check_small_bg);
        } else {
            holder.ivCheck.setImageResource(R.mipmap.ic_c_uncheck_small_bg);
        }
        // The handler reads the item's flags at click time, not at bind time. Outside selection
        // mode it does nothing. Inside it, the image is switched first, the flag is then flipped,
        // and the listener receives the item with its new chosen value.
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

        // Data must be an OfficialNoticeBean; any other type throws ClassCastException. Null data
        // returns after selection is wired, with the title back to "通知" and the description,
        // keyword list and card handlers cleared.
        final OfficialNoticeBean tempItem = (OfficialNoticeBean) item.getData();

        if (tempItem == null) {
            holder.tvTitle.setText("通知");
            holder.tvDes.setVisibility(View.GONE);
            holder.rv.setVisibility(View.GONE);
            holder.ll.setOnClickListener(null);
            holder.ll.setOnLongClickListener(null);
            return;
        }

        // A null or empty top falls back to "通知". The same fallback is used as the H5 page title
        // when the card is tapped.
        holder.tvTitle.setText(TextUtils.isEmpty(tempItem.getTop()) ? "通知" : tempItem.getTop());
        // When getFirst is null, tvDes is hidden.
        if (tempItem.getFirst() != null) {

            // The text color is set on every bind, either from the first field's color string or
            // to gray #999999, so a recycled row never keeps the previous message's color.
            if (TextUtils.isEmpty(tempItem.getFirst().getValue())) {
                holder.tvDes.setVisibility(View.GONE);
            } else {
                holder.tvDes.setVisibility(View.VISIBLE);
                holder.tvDes.setText(tempItem.getFirst().getValue());
                if (!TextUtils.isEmpty(tempItem.getFirst().getColor())) {
                    holder.tvDes.setTextColor(Color.parseColor(tempItem.getFirst().getColor()));
                } else {
                    holder.tvDes.setTextColor(Color.parseColor("#999999"));
                }
            }

        } else {
            holder.tvDes.setVisibility(View.GONE);
        }

        // A tap either toggles selection or, when the URL is non-empty, first stores true under
        // CHAT_DETAIL_ON_RESUME_FALSE in shared preferences. It then starts PayH5Activity with the
        // H5Bean serialized as JSON under "extraJumpH5". With an empty URL the tap does nothing.
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isShowChoose()) {
                    holder.llChoose.performClick();
                } else {
                    if (!TextUtils.isEmpty(item.getUrl())) {
                        H5Bean bean = new H5Bean(item.getUrl(), TextUtils.isEmpty(tempItem.getTop()) ? "通知" : tempItem.getTop());

                        SPUtils.putBoolean(BaseApps.getInstance(), "CHAT_DETAIL_ON_RESUME_FALSE", true);

                        JumpActivityUtil.startActivityNoFinishExtra((ChatActivity) context, PayH5Activity.class, "extraJumpH5", JSON.toJSONString(bean));
                    }
                }
            }
        });

        // Returning true consumes the long press, so no click fires after it.
        holder.ll.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                doMultiLongClck(holder.llChoose, item);

                return true;
            }
        });

        // A new layout manager and adapter are built on every bind, and the keyword list is handed
        // straight to the adapter.
        if (tempItem.getKeywords() != null && tempItem.getKeywords().size() > 0) {
            holder.rv.setLayoutManager(new LinearLayoutManager(BaseApps.getInstance(), RecyclerView.VERTICAL, false));
            BaseQuickAdapter adapter = new BaseQuickAdapter<OfficialNoticeBean.KeywordsDTO, BaseViewHolder>(R.layout.item_official_tv, tempItem.getKeywords()) {
                @Override
                protected void convert(BaseViewHolder helper, final OfficialNoticeBean.KeywordsDTO itemKeyword) {
                    // R.id.tv_des here is looked up inside the keyword row's own layout, not in
                    // the card's description view.
                    TextView tv1 = helper.getView(R.id.tv_des);
                    if (!TextUtils.isEmpty(itemKeyword.getColor())) {
                        tv1.setTextColor(Color.parseColor(itemKeyword.getColor()));
                    } else {
                        tv1.setTextColor(Color.parseColor("#999999"));
                    }

                    tv1.setText(TextUtils.isEmpty(itemKeyword.getValue()) ? "" : itemKeyword.getValue());
                    // A non-empty title is shown followed by a full-width colon, for example "金额"
                    // becomes "金额："; an empty title shows nothing.
                    helper.setText(R.id.tv, !TextUtils.isEmpty(itemKeyword.getTitle()) ? itemKeyword.getTitle() + "：" : "");

                    // Keyword rows repeat the card's click and long-press logic, so a tap that
                    // lands on the nested list behaves the same as a tap on the card.
                    helper.getView(R.id.ll).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (item.isShowChoose()) {
                                holder.llChoose.performClick();
                            } else {
                                if (!TextUtils.isEmpty(item.getUrl())) {
                                    H5Bean bean = new H5Bean(item.getUrl(), TextUtils.isEmpty(tempItem.getTop()) ? "通知" : tempItem.getTop());

                                    SPUtils.putBoolean(BaseApps.getInstance(), "CHAT_DETAIL_ON_RESUME_FALSE", true);

                                    JumpActivityUtil.startActivityNoFinishExtra((ChatActivity) context, PayH5Activity.class, "extraJumpH5", JSON.toJSONString(bean));
                                }
                            }
                        }
                    });
                    helper.getView(R.id.ll).setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            doMultiLongClck(holder.llChoose, item);

                            return true;
                        }
                    });
                }
            };
            holder.rv.setAdapter(adapter);
            holder.rv.setVisibility(View.VISIBLE);
        } else {
            // The list is hidden when the keywords are null or empty, so a recycled row does not
            // show the previous message's rows.
            holder.rv.setVisibility(View.GONE);
        }
    }

    /**
     * Shared long-press path. In selection mode it toggles through llChoose's click handler.
     * Otherwise it sends llChoose as the anchor view, together with the item, the center name and
     * the item's type.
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

    /**
     * Looks up the notice layout's views once per inflate, so each bind reuses them without
     * searching again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv;
        private LinearLayout ll;
        private TextView tvTitle;

        private TextView tvDes;
        private RecyclerView rv;
        private LinearLayout llChoose;
        private ImageView ivCheck;

        ViewHolder(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv);
            ll = itemView.findViewById(R.id.ll);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvDes = itemView.findViewById(R.id.tv_des);
            rv = itemView.findViewById(R.id.rv);
            llChoose = itemView.findViewById(R.id.ll_choose);
            ivCheck = itemView.findViewById(R.id.iv_check);
        }
    }
}
