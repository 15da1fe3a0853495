/*
 * Binds the head rows of the address chooser list. For a ChooseAddressBean of type 3 it shows the
 * wrapped StringItem's name, icon, an optional count badge and a divider, and sends row taps to
 * the IChooseAddressHeadListener given to the constructor. Beans of any other type pass through
 * onBindViewHolder without touching the views.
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
import com.selvirix.normal.module.addressboxnew.entity.ChooseAddressBean;
import com.selvirix.normal.module.addressboxnew.listener.IChooseAddressHeadListener;
import com.selvirix.normal.module.share.base.StringItem;

import me.drakeet.multitype.ItemViewBinder;

public class CAHeadTvViewBinder extends ItemViewBinder<ChooseAddressBean, CAHeadTvViewBinder.ViewHolder> {

    private static final String TAG = "viewBinder";
    /**
     * Null when the no-argument constructor is used; taps are then dropped by the null check
     * inside the click listener.
     */
    private IChooseAddressHeadListener mListener;

    public CAHeadTvViewBinder(){

    }

    public CAHeadTvViewBinder(IChooseAddressHeadListener mListener) {
        this.mListener = mListener;
    }

    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.binder_address_new_head, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ChooseAddressBean item) {
        Context context = holder.itemView.getContext();
        if (null == item) {
            return;
        }
        // Only type 3 is read as a StringItem; for other types the recycled views keep whatever
        // they showed before.
        if (3 == item.getType()) {
            StringItem temp;
            temp = item.getStringItem();
            holder.tv.setText(temp.getName());
            // The badge is hidden for empty data or the string "0": data "5" shows 5, while "0"
            // hides it. INVISIBLE keeps the badge's space, so the row layout does not shift.
            if (TextUtils.isEmpty(temp.getData()) || "0".equals(temp.getData())) {
                holder.tvNum.setVisibility(View.INVISIBLE);
            } else {
                holder.tvNum.setVisibility(View.VISIBLE);
                holder.tvNum.setText(temp.getData());
            }
            // The divider is hidden only for the StringItem whose id is 3 and shown for every
            // other id.
            if (3 == temp.getId()) {
                holder.line.setVisibility(View.INVISIBLE);
            } else {
                holder.line.setVisibility(View.VISIBLE);
            }
            holder.iv.setImageResource(temp.getResourceId());
            // The listener is set again on every bind so that a recycled holder reports the item
            // it now shows, not the one it held before.
            holder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onClick(temp);
                    }
                }
            });
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {


        private TextView tv;
        private TextView tvNum;
        private LinearLayout ll;
        private ImageView iv;
        private View line;

        ViewHolder(View root) {
            super(root);
            tv = root.findViewById(R.id.tv);
            tvNum = root.findViewById(R.id.tv_num);
            ll = root.findViewById(R.id.ll);
            iv = root.findViewById(R.id.iv);
            line = root.findViewById(R.id.line);

        }
    }
}
