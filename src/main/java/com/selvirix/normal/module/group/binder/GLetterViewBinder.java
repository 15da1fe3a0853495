/*
 * Binds a letter header row in the member picker. For items of type 1 it sets the text to the
 * item's content, such as a section letter. Null items and items of any other type leave the
 * inflated text unchanged.
 */
package com.selvirix.normal.module.group.binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvirix.normal.R;
import com.selvirix.normal.module.addressboxnew.entity.ChooseAddressBean;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 类描述：字母
 */
public class GLetterViewBinder extends ItemViewBinder<ChooseAddressBean, GLetterViewBinder.ViewHolder> {

    private static final String TAG = "viewBinder";

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv;

        ViewHolder(View itemView) {
            super(itemView);

            tv = itemView.findViewById(R.id.tv);

        }
    }

    public GLetterViewBinder() {
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {

        View view = inflater.inflate(R.layout.binder_add_member_letter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull ChooseAddressBean item) {

        final Context mContext = holder.itemView.getContext();

        if (null != item) {
            // Only type 1 items are letters; the contact binders handle type 2.
            if (1 == item.getType()) {
                holder.tv.setText(item.getContent());

            }
        }
    }
}
