/*
 * Binds a contact row for inviting members into a group. Items of type 2 show the contact's name,
 * a rounded avatar and a tick icon. Contacts already in the group (Is_group 1) get a gray tick and
 * ignore taps. Any other tap passes the whole item to mListener. The binder never changes the
 * choose flag itself, so the tick only changes when the row is bound again.
 */
package com.selvirix.normal.module.group.binder;

import android.content.Context;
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
import com.selvirix.normal.module.group.binder.listener.IMemberClickListener;
import com.selvirix.normal.util.base.GlideUtils;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 类描述：邀请好友
 */
public class GNameTvViewBinder extends ItemViewBinder<ChooseAddressBean, GNameTvViewBinder.ViewHolder> {

    private static final String TAG = "viewBinder";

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

    /**
     * mListener is declared below this constructor; with the no-argument constructor it stays
     * null, and taps then do nothing.
     */
    public GNameTvViewBinder(IMemberClickListener mListener) {
        this.mListener = mListener;
    }

    private IMemberClickListener mListener;

    public GNameTvViewBinder() {
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {

        View view = inflater.inflate(R.layout.binder_add_member_contact, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull ChooseAddressBean item) {

        final Context mContext = holder.itemView.getContext();

        if (null != item) {
            if (2 == item.getType()) {

                AddressBookNewItem temp = item.getItem();

                holder.tv.setText(temp.getName());

                new GlideUtils().displayRoundImage(temp.getAvatar(), holder.iv, 4, false);

                //如果不能选不显示勾选 选择的显示勾选 否则隐藏勾选
                if (1 == temp.getIs_group()) {
                    // Is_group equal to 1 takes priority over the choose flag.
                    holder.ivChoose.setImageResource(R.mipmap.ic_member_chose_gray);
                } else {
                    if (temp.isChoose()) {
                        holder.ivChoose.setImageResource(R.mipmap.ic_member_chose);
                    } else {
                        holder.ivChoose.setImageResource(R.mipmap.ic_member_unchose);
                    }
                }

                holder.ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        //群成员不能跳转
                        if (1 != temp.getIs_group()) {
                            if (mListener != null) {
                                // The listener receives the whole ChooseAddressBean, not the inner
                                // contact.
                                mListener.onClick(item);
                            }
                        }


                    }
                });
            }
        }
    }
}
