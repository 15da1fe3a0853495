/*
 * Binds plain text rows of the address chooser. For a ChooseAddressBean of type 1 it writes the
 * content string into the single TextView of the inflated binder_choose_brand_tv layout.
 */
package com.selvirix.normal.module.addressboxnew.binder;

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

public class CATvViewBinder extends ItemViewBinder<ChooseAddressBean, CATvViewBinder.ViewHolder> {

    private static final String TAG = "viewBinder";

    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The view is inflated without attaching it to parent, because RecyclerView adds the row
        // view itself.
        View root = inflater.inflate(R.layout.binder_choose_brand_tv, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ChooseAddressBean item) {
        Context context = holder.itemView.getContext();
        if (null == item) {
            return;
        }
        // Other types are ignored, so the TextView keeps whatever text the recycled holder last
        // held.
        if (1 == item.getType()) {
            holder.tv.setText(item.getContent());
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv;

        ViewHolder(View root) {
            super(root);
            tv = root.findViewById(R.id.tv);
        }
    }
}
