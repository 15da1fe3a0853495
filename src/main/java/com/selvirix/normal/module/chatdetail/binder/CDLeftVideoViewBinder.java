/*
 * Binds one incoming video message in the chat detail list by inflating the left-side video
 * layout, filling in the optional timestamp, sender name, avatar and video cover, and wiring taps.
 * Each bind reads display flags from the ChatDetailItem and installs fresh listeners that capture
 * that item and holder. In selection mode (isShowChoose), taps and long presses on the avatar or
 * cover are forwarded to the choose row's click, so a single handler toggles isChosen and reports
 * to IMultiChooseListener. Outside selection mode, avatar taps go to IMultiHeadPicListener, cover
 * taps to IChatDetailShowVideoListener and cover long presses to IMultiOnLongItemListener.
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
import com.selvirix.normal.http.bean.entity.item.video.ChatVideoBean;
import com.selvirix.normal.module.chat.listener.IChatDetailShowVideoListener;
import com.selvirix.normal.module.chat.listener.IMultiChooseListener;
import com.selvirix.normal.module.chat.listener.IMultiHeadPicListener;
import com.selvirix.normal.module.chat.listener.IMultiOnLongItemListener;
import com.selvirix.normal.util.base.GlideUtils;

import me.drakeet.multitype.ItemViewBinder;

public class CDLeftVideoViewBinder extends ItemViewBinder<ChatDetailItem, CDLeftVideoViewBinder.ViewHolder> {
    private static final String TAG = "viewBinder";
    private IChatDetailShowVideoListener mListener;
    protected IMultiOnLongItemListener mMultiLongItemListener;

    protected IMultiHeadPicListener mHeadPicListener;
    private IMultiChooseListener mChooseListener;

    /**
     * Leaves all four listeners null, so the null checks below turn any tap that would call them
     * into a no-op, while choose toggling still updates the item.
     */
    public CDLeftVideoViewBinder() {

    }

    public CDLeftVideoViewBinder(IChatDetailShowVideoListener listener, IMultiOnLongItemListener multiLongItemListener, IMultiHeadPicListener headpicListenr, IMultiChooseListener chooseListener) {
        mListener = listener;
        mMultiLongItemListener = multiLongItemListener;
        mHeadPicListener = headpicListenr;
        mChooseListener = chooseListener;
    }

    @NonNull
    @Override
    protected CDLeftVideoViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.binder_new_chat_detail_left_video, parent, false);
        return new CDLeftVideoViewBinder.ViewHolder(root);
    }

    /**
     * Every visible property and listener is set again on each bind, because holders are recycled
     * between rows and would otherwise keep another message's state.
     */
    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ChatDetailItem item) {
        Context context = holder.itemView.getContext();
        if (item != null) {
            if (item.isShowTopTime()) {
                holder.tv.setVisibility(View.VISIBLE);
                holder.tv.setText(item.getDateHuman());
            } else {
                holder.tv.setVisibility(View.GONE);

            }
            // The icon set here is overwritten by the isChosen branch just below, so the shown
            // check state always follows isChosen; only visibility depends on isShowChoose.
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
            // Swaps the icon based on the old isChosen, then flips the flag, so the listener
            // receives the item already toggled: false shows the checked icon, becomes true, then
            // onChoose fires. Outside selection mode the click does nothing.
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
            new GlideUtils().displayRoundImage(item.getAvatar(), holder.ivHead,5);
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
            // Returning true consumes the long press so the plain click listener does not also
            // fire.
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
            // An empty or null cover URL falls back to a bundled default image instead of asking
            // Glide to load nothing.
            if (TextUtils.isEmpty(item.getVideo_cover())) {
                holder.iv.setImageResource(R.mipmap.ic_chat_video_default);
            } else {
                new GlideUtils().displayRoundImage(item.getVideo_cover(), holder.iv,10);
            }
            holder.iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Outside selection mode, builds a fresh ChatVideoBean copying cover, pid, id,
                    // bid and title from the item, because the show listener takes that type
                    // rather than the chat item.
                    if (!item.isShowChoose()) {
                        if (mListener != null) {
                            ChatVideoBean bean = new ChatVideoBean();
                            bean.setVideo_cover(item.getVideo_cover());
                            bean.setVideo_pid(item.getVideo_pid());
                            bean.setVideo_id(item.getVideo_id());
                            bean.setVideo_bid(item.getVideo_bid());
                            bean.setVideo_title(item.getVideo_title());
                            mListener.onShow(bean);
                        }
                    } else {
                        holder.llChoose.performClick();
                    }
                }
            });
            holder.iv.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (item.isShowChoose()) {
                        holder.llChoose.performClick();
                    } else {
                        if (mMultiLongItemListener != null) {
                            // Passes the cover view as the anchor plus the left side's name and
                            // the item's type, so the listener knows which side and kind of
                            // message was pressed.
                            mMultiLongItemListener.setOnLongItem(holder.iv, item, ChatBindEnum.left.getName(), item.getTyp());
                        }
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Looks up the child views once per inflated row so later binds reuse them without repeated
     * findViewById calls.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivHead;
        private ImageView iv;
        private TextView tv;
        private TextView tvName;
        private LinearLayout llChoose;
        private ImageView ivCheck;

        ViewHolder(View itemView) {
            super(itemView);
            ivHead = itemView.findViewById(R.id.iv_head);
            iv = itemView.findViewById(R.id.iv);
            tv = itemView.findViewById(R.id.tv);
            tvName = itemView.findViewById(R.id.tv_name);
            llChoose = itemView.findViewById(R.id.ll_choose);
            ivCheck = itemView.findViewById(R.id.iv_check);
        }
    }

}
