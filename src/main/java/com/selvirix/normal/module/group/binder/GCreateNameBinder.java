/*
 * Binds contact rows of a group-invite list and keeps a running selection. Only items of type 2
 * are bound. A tap toggles the contact's choose flag, adds the contact to chooseList or removes
 * it, and hands that same list to the listener. A contact whose id equals the stored "OTHER_ID"
 * preference is marked grey-chosen once, and the preference is then cleared; grey-chosen contacts
 * show a gray tick and ignore taps. chooseList belongs to the binder instance, so it spans every
 * row this binder binds.
 */
package com.selvirix.normal.module.group.binder;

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
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.http.bean.entity.item.AddressBookNewItem;
import com.selvirix.normal.module.addressboxnew.entity.ChooseAddressBean;
import com.selvirix.normal.module.group.binder.listener.IGroupChooseBackListener;
import com.selvirix.normal.util.base.GlideUtils;
import com.selvirix.normal.util.base.SPUtils;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 类描述：邀请好友
 */
public class GCreateNameBinder extends ItemViewBinder<ChooseAddressBean, GCreateNameBinder.ViewHolder> {

    private static final String TAG = "viewBinder";


    /**
     * Contacts ticked by tapping, in tap order; grey-chosen contacts are never added here.
     */
    private List<AddressBookNewItem> chooseList = new ArrayList<>();

    private IGroupChooseBackListener listener;


    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv;

        private LinearLayout ll;

        private ImageView iv;

        private ImageView ivChoose;

        ViewHolder(View itemView) {
            super(itemView);

            tv = itemView.findViewById(R.id.tv);
            ll = itemView.findViewById(R.id.ll);
            iv = itemView.findViewById(R.id.iv);
            ivChoose = itemView.findViewById(R.id.iv_choose);

        }
    }

    public GCreateNameBinder() {
    }

    public GCreateNameBinder(IGroupChooseBackListener listener) {
        this.listener = listener;
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {

        View view = inflater.inflate(R.layout.binder_group_create_name, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull ChooseAddressBean item) {

        final Context mContext = holder.itemView.getContext();

        // Rows of any other type are left as inflated.
        if (2 == item.getType()) {

            AddressBookNewItem temp = item.getItem();

            holder.tv.setText(temp.getName());

            //显示头像
            if (!TextUtils.isEmpty(temp.getUpic())) {
                new GlideUtils().displayRoundImage(temp.getUpic(), holder.iv, 4, false);
            }

            //如果是从群详情邀请 就默认勾选一个
            if (!TextUtils.isEmpty(SPUtils.get(BaseApps.getInstance(), "OTHER_ID")) && SPUtils.get(BaseApps.getInstance(), "OTHER_ID").equals(String.valueOf(temp.getId()))) {
                temp.setGreyChoose(true);
                SPUtils.put(BaseApps.getInstance(), "OTHER_ID", "");
            }

            //如果不能选不显示勾选 选择的显示勾选 否则隐藏勾选
            if (temp.isGreyChoose()) {
                holder.ivChoose.setImageResource(R.mipmap.ic_member_chose_gray);
            } else {
                if (temp.isChoose()) {
                    holder.ivChoose.setImageResource(R.mipmap.ic_member_chose);
                } else {
                    holder.ivChoose.setImageResource(R.mipmap.ic_member_unchose);
                }
            }

            holder.ll.setOnClickListener(view -> {
                //如果可以选
                if (!temp.isGreyChoose()) {
                    if (temp.isChoose()) {
                        temp.setChoose(false);
                        // Removal matches by the contact object's equality, using the same object
                        // that an earlier tap added.
                        chooseList.remove(temp);
                        holder.ivChoose.setImageResource(R.mipmap.ic_member_unchose);
                    } else {
                        temp.setChoose(true);
                        chooseList.add(temp);
                        holder.ivChoose.setImageResource(R.mipmap.ic_member_chose);
                    }
                    if (listener != null) {
                        // The listener gets the binder's own list rather than a copy, so it also
                        // sees later changes.
                        listener.getChooseList(chooseList);
                    }
                }

            });

        }
    }
}
