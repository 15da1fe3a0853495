/*
 * Renders one incoming clock-in chat message as a RecyclerView row through the MultiType
 * ItemViewBinder contract. onCreateViewHolder inflates the row and ViewHolder caches its views,
 * then onBindViewHolder fills them from a ChatDetailItem and installs fresh click handlers on
 * every bind. The row shows an optional time header, the avatar and name, a map image built from
 * the item's coordinates, an address sentence, the clock time and an optional remark. While the
 * item's isShowChoose flag is set, every tap or long press on the head or card is sent to
 * llChoose, which flips isChosen and reports the item to mChooseListener. Otherwise taps go to the
 * head, card and long-press listeners.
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
import com.selvirix.normal.module.chat.listener.IChatDetailShowClockListener;
import com.selvirix.normal.module.chat.listener.IMultiChooseListener;
import com.selvirix.normal.module.chat.listener.IMultiHeadPicListener;
import com.selvirix.normal.module.chat.listener.IMultiOnLongItemListener;
import com.selvirix.normal.util.base.DateYMUtil;
import com.selvirix.normal.util.base.GlideUtils;
import com.selvirix.normal.util.base.StringTextUtil;
import com.selvirix.normal.util.base.Tools;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 左 聊天的内容
 */
public class CDLeftClockViewBinder extends ItemViewBinder<ChatDetailItem, CDLeftClockViewBinder.ViewHolder> {
    private static final String TAG = "viewBinder";
    /**
     * Receives the item's chat id when the card is tapped outside selection mode.
     */
    private IChatDetailShowClockListener mListener;
    protected IMultiOnLongItemListener mMultiLongItemListener;
    protected IMultiHeadPicListener mHeadPicListener;
    /**
     * Called after each selection toggle, with isChosen already flipped.
     */
    private IMultiChooseListener mChooseListener;

    /**
     * Leaves every listener null. Each handler checks for null before calling, so rows built this
     * way still toggle selection but report nothing.
     */
    public CDLeftClockViewBinder() {
    }


    /**
     * @param listener 地图点击 listner
     */
    public CDLeftClockViewBinder(IChatDetailShowClockListener listener, IMultiOnLongItemListener multiLongItemListener, IMultiHeadPicListener headPicListener, IMultiChooseListener chooseListener) {
        // Any of the four listeners may be null, because each one is checked where it is used.
        mListener = listener;
        mMultiLongItemListener = multiLongItemListener;
        mHeadPicListener = headPicListener;
        mChooseListener = chooseListener;
    }

    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Passing parent with attachToRoot false gives the row the parent's layout params and
        // leaves attaching the row to RecyclerView.
        View root = inflater.inflate(R.layout.binder_new_chat_detail_left_clock, parent, false);
        return new ViewHolder(root);
    }


    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final ChatDetailItem item) {
        // Used only for loading the map image below.
        Context mContext = holder.itemView.getContext();
        if (null != item) {
            // Both branches set visibility because holders are recycled. Setting only one state
            // would keep a previous row's header visible or hidden.
            if (item.isShowTopTime()) {
                holder.tv.setVisibility(View.VISIBLE);
                holder.tv.setText(item.getDateHuman());
            } else {
                holder.tv.setVisibility(View.GONE);
            }

            // The uncheck icon set here is always replaced by the isChosen block that follows, so
            // the final icon tracks isChosen even while the box is hidden.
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

            // Re-installed on every bind so the handler captures this item, not the one a recycled
            // holder showed before. The icon is picked from the old flag before the flag flips, so
            // both agree afterwards: with isChosen false, the check icon is shown, isChosen
            // becomes true, and then onChoose is called. Outside selection mode the tap does
            // nothing.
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
            // In selection mode a head tap toggles selection through llChoose instead of reaching
            // mHeadPicListener.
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
                    // Returning true consumes the long press so no click fires after it.
                    return true;
                }
            });

            //设置地图图片
            if (item.getLongitude() != null && item.getLatitude() != null && 0.0 != item.getLongitude() && 0.0 != item.getLatitude()) {
                String url = Tools.getGDMapUrl(item.getLongitude(), item.getLatitude());
                new GlideUtils().displayImageMap(mContext, url, holder.ivMap);
            } else {
                holder.ivMap.setImageResource(R.mipmap.ic_map_error);
            }

            // A null address clears the text so a recycled row does not keep the previous
            // sentence. An empty address still produces the sentence around the name.
            if (item.getAddress()!=null)
                holder.tvAddress.setText(item.getName() + "在" + item.getAddress() + "打卡");
            else
                holder.tvAddress.setText("");
             // getChatTypeClock receives the clock time multiplied by 1000L, which also makes the
             // arithmetic long, while getChatNewTime receives the unscaled value. Each label and
             // value is passed with its colour string to StringTextUtil.setString.
             if (item.getClockTime()!=null){
                  holder.tvClockTime.setText(StringTextUtil.setString("打卡时间:","#999999",
                          DateYMUtil.getChatTypeClock(item.getClockTime()*1000L),"#333333"));
                holder.tvDes.setText(item.getName()+" "+ DateYMUtil.getChatNewTime(item.getClockTime()));
             } else {
                // The text is cleared, not left alone, so a recycled row shows nothing when the
                // time is missing.
                holder.tvClockTime.setText("");
                holder.tvDes.setText("");
             }

            // TextUtils.isEmpty hides the remark for both null and empty strings.
            if (TextUtils.isEmpty(item.getRemark())) {
                holder.tvClockRemark.setVisibility(View.GONE);
            } else {
                holder.tvClockRemark.setVisibility(View.VISIBLE);
                holder.tvClockRemark.setText(StringTextUtil.setString("打卡备注:","#999999",
                        item.getRemark(), "#333333"));
            }

            // Outside selection mode a card tap reports only the chat id, not the whole item.
            holder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (item.isShowChoose()) {
                        holder.llChoose.performClick();
                    } else {
                        if (mListener != null) {
                            mListener.onShow(item.getChat_id());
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
                            // left-side name from ChatBindEnum and the item's type.
                            mMultiLongItemListener.setOnLongItem(holder.ll, item, ChatBindEnum.left.getName(), item.getTyp());
                        }
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Looks up each child view once per inflated row, so each bind avoids repeated findViewById
     * calls.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivHead;
        private TextView tvName;
        private TextView tv;
        private ImageView iv;
        private TextView tvAddress;
        private TextView tvClockTime;
        private TextView tvClockRemark;
        private TextView tvDes;
        private ImageView ivMap;
        private LinearLayout llChoose;
        private LinearLayout ll;
        private ImageView ivCheck;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivHead = itemView.findViewById(R.id.iv_head);
            tvName = itemView.findViewById(R.id.tv_name);
            iv = itemView.findViewById(R.id.iv_official);
            tv = itemView.findViewById(R.id.tv);
            tvAddress = itemView.findViewById(R.id.tv_address);
            tvClockTime = itemView.findViewById(R.id.tv_clock_time);
            tvClockRemark = itemView.findViewById(R.id.tv_clock_remark);
            tvDes=itemView.findViewById(R.id.tv_des);
            ivMap = itemView.findViewById(R.id.iv_map);
            ll = itemView.findViewById(R.id.ll);
            llChoose = itemView.findViewById(R.id.ll_choose);
            ivCheck = itemView.findViewById(R.id.iv_check);
        }
    }

}
