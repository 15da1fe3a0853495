/*
 * Renders one incoming image chat message as a RecyclerView row through the MultiType
 * ItemViewBinder contract. onBindViewHolder fills the time header, selection box, name and avatar
 * the same way the other chat binders do. It then hands the image's width, height and URL to
 * dealWidthHeight, which sizes the ImageView from a quarter of the source dimensions, clamps it to
 * fixed bounds and starts the load. In selection mode, taps and long presses on the head or image
 * go to llChoose to toggle isChosen. Otherwise an image tap sends the URL to mListener and a long
 * press goes to mMultiLongItemListener.
 */
package com.selvirix.normal.module.chatdetail.binder;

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
import com.selvirix.normal.module.chat.listener.IChatDetailShowImgListener;
import com.selvirix.normal.module.chat.listener.IMultiChooseListener;
import com.selvirix.normal.module.chat.listener.IMultiHeadPicListener;
import com.selvirix.normal.module.chat.listener.IMultiOnLongItemListener;
import com.selvirix.normal.util.base.GlideUtils;

import java.io.File;

import me.drakeet.multitype.ItemViewBinder;

public class CDLeftIvViewBinder extends ItemViewBinder<ChatDetailItem, CDLeftIvViewBinder.ViewHolder> {
    private static final String TAG = "viewBinder";
    /**
     * Receives the image URL when the picture is tapped outside selection mode.
     */
    private IChatDetailShowImgListener mListener;
    protected IMultiOnLongItemListener mMultiLongItemListener;
    protected IMultiHeadPicListener mHeadPicListener;
    private IMultiChooseListener mChooseListener;
    /**
     * With no listeners set, the handlers skip their callbacks but selection toggling still works.
     */
    public CDLeftIvViewBinder() {
    }


    public CDLeftIvViewBinder(IChatDetailShowImgListener listener, IMultiOnLongItemListener multiLongItemListener, IMultiHeadPicListener headPicListener, IMultiChooseListener chooseListener) {
        mListener = listener;
        mMultiLongItemListener = multiLongItemListener;
        mHeadPicListener = headPicListener;
        mChooseListener = chooseListener;
    }

    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false so that RecyclerView attaches the row itself.
        View root = inflater.inflate(R.layout.binder_new_chat_detail_left_iv, parent, false);
        return new ViewHolder(root);
    }


    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final ChatDetailItem item) {
        holder.itemView.getContext();
        if (null != item) {
            // Each visibility is set in both branches because the holder may carry state from an
            // earlier item.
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

            // This block sets the final check icon, replacing the uncheck icon set just above.
            if (item.isChosen()) {
                holder.ivCheck.setImageResource(R.mipmap.ic_c_check_small_bg);
            } else {
                holder.ivCheck.setImageResource(R.mipmap.ic_c_uncheck_small_bg);
            }

            // The icon is picked from the flag before the flag flips, so icon and flag agree after
            // the tap. mChooseListener then sees the new value.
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
            // During selection a head tap toggles the row instead of reaching mHeadPicListener.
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
                    return true;
                }
            });

            //设置一个ivbean
            int imgWidth = item.getWidth();
            int imgHeight = item.getHeight();
            // Passes a null file with typ 2, so dealWidthHeight loads the image from the URL.
            dealWidthHeight(holder.iv, imgWidth, imgHeight, item.getImg(), null, 2);
            // Outside selection mode only the image URL is reported. In selection mode the tap
            // toggles the row.
            holder.iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!item.isShowChoose()) {
                        if (mListener != null) {
                            mListener.onShow(item.getImg());
                        }
                    } else {
                        holder.llChoose.performClick();
                    }
                }
            });

            holder.iv.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (item.isShowChoose()) {
                        holder.llChoose.performClick();
                    } else {
                        if (mMultiLongItemListener != null) {
                            mMultiLongItemListener.setOnLongItem(holder.iv, item, ChatBindEnum.left.getName(), item.getTyp());
                        }
                    }
                    // Returning true consumes the long press so no click follows it.
                    return true;
                }
            });
        }
    }

    /**
     * Computes the view size and then loads the image. imgWidthTmp starts as a quarter of the
     * image height and ends as the view height. imgHeightTmp starts as a quarter of the image
     * width and ends as the view width. Example: a 400 by 400 image gives 100 and 100, neither
     * exceeds a cap, and both are raised to 250, so the view is 250 by 250.
     */
    private void dealWidthHeight(ImageView iv, int imgWidth, int imgHeight, String url, File fileUrl, int typ) {
        // Cap for the height-side value. Half of it, 350, caps the width-side value, and 250 is
        // the minimum for each side.
        int maxTo = 700;
        int maxTheH = 250;
        int maxThew = 250;
        ViewGroup.LayoutParams linearParams = iv.getLayoutParams(); //取控件当前的布局参数
        int imgWidthTmp = imgHeight / 4;
        int imgHeightTmp = imgWidth / 4;
        //如果实际高度大于最大高度
        if (imgWidthTmp > maxTo) {
            // The long cast keeps the product from overflowing int. Example: an image 800 wide and
            // 3200 tall gives 800 and 200. Since 800 exceeds 700, the width-side becomes 200 * 700
            // / 800 = 175 and the height-side becomes 700.
            int imgHeightSlt = (int) ((long) imgHeightTmp * maxTo / imgWidthTmp);
            imgWidthTmp = maxTo;
            imgHeightTmp = imgHeightSlt;
        }
        //如果实际宽度大于最大宽度
        if (imgHeightTmp > (maxTo / 2)) {
            // Scales the height-side value by the same ratio that brings the width-side value down
            // to 350.
            int imgWidthSlt = (int) ((long) imgWidthTmp * (maxTo / 2) / imgHeightTmp);
            imgHeightTmp = maxTo / 2;
            imgWidthTmp = imgWidthSlt;
        }
        // The zero check guards both divisions below. Each divisor above exceeds its cap, so those
        // divisions cannot be by zero.
        if (imgWidthTmp != 0 && imgHeightTmp != 0) {
            //当宽过小的时候
            if (imgHeightTmp < maxThew) {
                // Continuing the 800 by 3200 example, 175 is below 250, so the height-side becomes
                // 700 * 250 / 175 = 1000 and the width-side becomes 250. The minimum step runs
                // after the caps, so the final height here is 1000.
                int imgWidthSlt = (int) ((long) imgWidthTmp * maxThew / imgHeightTmp);
                imgHeightTmp = maxThew;
                imgWidthTmp = imgWidthSlt;
            }
            //当高过小的时候
            if (imgWidthTmp < maxTheH) {
                int imgHeightSlt = (int) ((long) imgHeightTmp * maxTheH / imgWidthTmp);
                imgWidthTmp = maxTheH;
                imgHeightTmp = imgHeightSlt;
            }

        }
        // A quarter-size of zero, which happens when an image dimension is under 4 pixels, falls
        // back to 250 for that side instead of the computed value.
        linearParams.height = imgHeight / 4 == 0 ? maxTheH : imgWidthTmp;
        linearParams.width = imgWidth / 4 == 0 ? maxThew : imgHeightTmp;
        iv.setLayoutParams(linearParams);
        // typ 1 loads from the local file, and any other value loads from the URL string.
        if (1 == typ) {
            new GlideUtils().displayImage(iv.getContext(), fileUrl, iv);
        } else {
            new GlideUtils().displayImage(iv.getContext(), url, iv);
        }
    }

    /**
     * Holds the row's views, looked up once at inflation.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivHead;
        private TextView tvName;
        private TextView tv;
        private ImageView iv;
        private LinearLayout llChoose;
        private ImageView ivCheck;

        ViewHolder(@NonNull View itemView) {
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
