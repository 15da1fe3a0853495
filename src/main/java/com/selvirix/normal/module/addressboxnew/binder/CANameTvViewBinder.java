/*
 * Binds contact rows of the address chooser. For a ChooseAddressBean of type 2 it shows the
 * wrapped AddressBookNewItem's name and rounded avatar, plus a status line built from its remark
 * and remark icon. Row tap, row long press and avatar tap each go to a different method of the
 * IChooseAddressItemListener passed to the constructor, and every callback receives the same item.
 * Other bean types leave the views unchanged.
 */
package com.selvirix.normal.module.addressboxnew.binder;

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
import com.selvirix.normal.http.bean.entity.item.AddressBookNewItem;
import com.selvirix.normal.module.addressboxnew.entity.ChooseAddressBean;
import com.selvirix.normal.module.addressboxnew.listener.IChooseAddressItemListener;
import com.selvirix.normal.util.base.GlideUtils;

import me.drakeet.multitype.ItemViewBinder;

public class CANameTvViewBinder extends ItemViewBinder<ChooseAddressBean, CANameTvViewBinder.ViewHolder> {

    private static final String TAG = "viewBinder";
    /**
     * Null after the no-argument constructor; each click handler checks it before calling.
     */
    private IChooseAddressItemListener mListener;

    public CANameTvViewBinder(){

    }

    public CANameTvViewBinder(IChooseAddressItemListener mListener) {
        this.mListener = mListener;
    }

    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.binder_address_new, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ChooseAddressBean item) {
        Context context = holder.itemView.getContext();
        if (null == item) {
            return;
        }
        // The text, images and all three handlers are set again on each bind, because holders are
        // recycled across rows.
        if (2 == item.getType()) {
            AddressBookNewItem temp;
            temp = item.getItem();
            holder.tv.setText(temp.getName());
                new GlideUtils().displayRoundImage(temp.getUpic(), holder.iv, 5, false);

            holder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onConfirm(temp);
                    }
                }
            });

            // The avatar has its own click listener, so a tap on it is handled by onHeadImg rather
            // than the row's onConfirm.
            holder.iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onHeadImg(temp);
                    }
                }
            });

            holder.ll.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mListener != null) {
                        mListener.onLongClick(temp);
                    }
                    // Returning true consumes the long press, so no ordinary click (onConfirm)
                    // follows it.
                    return true;
                }
            });
            // The status line is removed (GONE) when the remark is empty or equals the literal
            // "无状态". Any other remark is shown as text.
            if (TextUtils.isEmpty(temp.getRemark()) || "无状态".equals(temp.getRemark())) {
                holder.llStatus.setVisibility(View.GONE);
            } else {
                holder.llStatus.setVisibility(View.VISIBLE);
                holder.tvStatus.setText(temp.getRemark());
                // The status icon is shown only when a remark icon URL is present, so a row can
                // show remark text with no icon.
                if (!TextUtils.isEmpty(temp.getRemark_icon())) {
                    holder.ivStatus.setVisibility(View.VISIBLE);
                    new GlideUtils().displayImage(context, temp.getRemark_icon(), holder.ivStatus);
                } else {
                    holder.ivStatus.setVisibility(View.GONE);
                }
            }
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv;
        private LinearLayout ll;
        private ImageView iv;
        private LinearLayout llStatus;
        private ImageView ivStatus;
        private TextView tvStatus;

        ViewHolder(View root) {
            super(root);
            tv = root.findViewById(R.id.tv);
            ll = root.findViewById(R.id.ll);
            iv = root.findViewById(R.id.iv);
            llStatus = root.findViewById(R.id.ll_status);
            ivStatus = root.findViewById(R.id.iv_status);
            tvStatus = root.findViewById(R.id.tv_status);
        }
    }
}
