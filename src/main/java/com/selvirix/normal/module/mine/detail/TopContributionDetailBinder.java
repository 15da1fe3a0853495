/*
 * Binds the single header row of the contribution list. It shows the integral string that
 * ContributionDetailActivity builds from the total coin value of the first response. The row
 * inflates binder_top_contribution_detail and fills one text view; no other field of the item is
 * read.
 */
package com.selvirix.normal.module.mine.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvirix.normal.R;

import me.drakeet.multitype.ItemViewBinder;

public class TopContributionDetailBinder extends ItemViewBinder<ContributionDetailTempBean, TopContributionDetailBinder.ViewHolder> {
    private static final String TAG = "TopContributionDetailBinder";

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View v = inflater.inflate(R.layout.binder_top_contribution_detail, parent, false);
        return new ViewHolder(v);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ContributionDetailTempBean itemObject) {
        Context context = holder.itemView.getContext();
        // integral is already a string, because the activity builds it with String.valueOf, so no
        // formatting is done here.
        holder.tvContribution.setText(itemObject.getIntegral());
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvContribution;

        ViewHolder(View itemView) {
            super(itemView);
            tvContribution = itemView.findViewById(R.id.tv_contribution);

        }
    }
}
