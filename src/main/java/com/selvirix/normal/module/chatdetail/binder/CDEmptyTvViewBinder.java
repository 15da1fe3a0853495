/*
 * Placeholder binder that ignores the item's content and always shows a fixed Chinese notice
 * meaning "this version does not support this message type".
 */
package com.selvirix.normal.module.chatdetail.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvirix.normal.R;
import com.selvirix.normal.http.bean.entity.item.ChatDetailItem;

import me.drakeet.multitype.ItemViewBinder;

public class CDEmptyTvViewBinder extends ItemViewBinder<ChatDetailItem, CDEmptyTvViewBinder.ViewHolder> {
    private static final String TAG = "viewBinder";

    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.binder_chat_detail_empty_tv, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ChatDetailItem detailItem) {
        // Every item gets the same text, so a recycled holder needs no reset of earlier state.
        holder.tv.setText("该版本不支持该消息类型");
    }


    /**
     * Looks up the TextView once per holder.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv;

        ViewHolder(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv);
        }
    }
}
