/*
 * Binds one contribution log entry: its description, a signed coin amount whose colour depends on
 * the entry type, and its time. Rows whose uListDTO is null are left as they were inflated.
 */
package com.selvirix.normal.module.mine.detail;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvirix.normal.R;
import com.selvirix.normal.http.bean.entity.ContributionDetailBean;
import com.selvirix.normal.util.base.DateYMUtil;

import me.drakeet.multitype.ItemViewBinder;

public class ContributionDetailBinder extends ItemViewBinder<ContributionDetailTempBean, ContributionDetailBinder.ViewHolder> {
    private static final String TAG = "ContributionDetailBinder";
    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View v = inflater.inflate(R.layout.item_contribution_detail, parent, false);
        return new ViewHolder(v);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ContributionDetailTempBean itemObject) {
        Context context = holder.itemView.getContext();
        ContributionDetailBean.ListDTO dto = itemObject.getuListDTO();
        if (dto != null) {
            holder.tvEvent.setText(dto.getContent());
            String sign ;
            // Type 1 shows a red "+" amount; any other type shows a green "-". For example, coin 5
            // becomes "+5" for type 1 and "-5" for type 2.
            if (1 ==dto.getType()){
                holder.tvNum.setTextColor(Color.parseColor("#E92A39"));
                sign = "+";
            }else {
                holder.tvNum.setTextColor(Color.parseColor("#6CBD7A"));
                sign = "-";
            }
            holder.tvNum.setText(sign+dto.getCoin());
            // add_time is in seconds. Multiplying by 1000L gives milliseconds in long arithmetic;
            // a seconds value near 1.7e9 times 1000 would overflow an int.
            holder.tvTime.setText(DateYMUtil.getChatLine(dto.getAdd_time()*1000L));
        }
    }


    /**
     * Looks up the three text views once per inflated row, so each bind reuses them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvEvent;
        private TextView tvTime;
        private TextView tvNum;

        ViewHolder(View itemView) {
            super(itemView);
            tvEvent = itemView.findViewById(R.id.tv_event);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvNum = itemView.findViewById(R.id.tv_num);

        }
    }
}
