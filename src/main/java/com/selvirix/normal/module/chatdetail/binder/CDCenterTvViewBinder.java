/*
 * Shows a ChatDetailItem as one centered line of text. onCreateViewHolder inflates the layout once
 * for each holder, and onBindViewHolder fills the holder's single TextView on every bind. Items
 * whose sys_type is 21000 get a subject prefix, chosen by comparing the item's id with the "ID"
 * value kept in SPUtils.
 */
package com.selvirix.normal.module.chatdetail.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvirix.normal.R;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.http.bean.entity.item.ChatDetailItem;
import com.selvirix.normal.util.base.SPUtils;

import me.drakeet.multitype.ItemViewBinder;

public class CDCenterTvViewBinder extends ItemViewBinder<ChatDetailItem, CDCenterTvViewBinder.ViewHolder> {

    private static final String TAG = "viewBinder";
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.binder_chat_detail_center_tv, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ChatDetailItem detailItem) {
        holder.itemView.getContext();
        if (detailItem != null) {
            // If the id matches the stored "ID", the prefix is "你" ("you"); otherwise it is the
            // sender's name in double quotes. For example, name A and txt B give "\"A\"B". Any
            // other sys_type shows txt unchanged.
            if (21000 == detailItem.getSys_type()) {
                if (detailItem.getId().equals(SPUtils.get(BaseApps.getInstance(), "ID"))) {
                    holder.tv.setText("你" + detailItem.getTxt());
                } else {
                    holder.tv.setText("\"" + detailItem.getName() + "\"" + detailItem.getTxt());
                }
            } else {
                holder.tv.setText(detailItem.getTxt());
            }
        }
    }


    /**
     * Looks up the TextView once per holder so that each rebind reuses it.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv;

        ViewHolder(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv);
        }
    }
}
