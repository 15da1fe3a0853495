/*
 * Binds the header row of the group-creation list: a picture picker and a name field. On each bind
 * the row reads the current picture URL from the activity. It shows the "+" cell when the URL is
 * empty and the uploaded picture otherwise, and both cells ask the activity to pick one picture.
 * Every edit of the name field sends the full text to the listener.
 */
package com.selvirix.normal.module.group.binder;

import android.content.Context;
import android.text.TextUtils;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvirix.normal.R;
import com.selvirix.normal.module.addressboxnew.entity.ChooseAddressBean;
import com.selvirix.normal.module.group.GroupCreateNewActivity;
import com.selvirix.normal.module.group.binder.listener.IGroupHeadBackListener;
import com.selvirix.normal.util.base.GlideUtils;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 类描述：创建群
 */
public class GCreateTopBinder extends ItemViewBinder<ChooseAddressBean, GCreateTopBinder.ViewHolder> {

    private static final String TAG = "viewBinder";

    /**
     * Owning screen; it supplies the picture URL and the picker.
     */
    private GroupCreateNewActivity activity;

    private IGroupHeadBackListener listener;

    class ViewHolder extends RecyclerView.ViewHolder {

        private EditText et;

        private LinearLayout llAddPic;

        private RelativeLayout rlChangePic;

        private ImageView ivPic;

        /**
         * Watcher attached on the last bind, kept so the next bind can detach it.
         */
        private TextWatcher watcher;

        ViewHolder(View itemView) {
            super(itemView);

            et = itemView.findViewById(R.id.et);
            llAddPic = itemView.findViewById(R.id.ll_add_pic);
            rlChangePic = itemView.findViewById(R.id.rl_change_pic);
            ivPic = itemView.findViewById(R.id.iv_pic);

        }
    }

    public GCreateTopBinder(GroupCreateNewActivity activity, IGroupHeadBackListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {

        View view = inflater.inflate(R.layout.binder_group_create_top, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull ChooseAddressBean item) {

        final Context mContext = holder.itemView.getContext();

        // The "+" cell until an avatar is uploaded, then the avatar; both pick a new one.
        holder.llAddPic.setOnClickListener(v -> activity.choosePic(1));
        holder.rlChangePic.setOnClickListener(v -> activity.choosePic(1));
        // Any non-empty URL counts as uploaded: "" shows the add cell, and a URL shows the change
        // cell.
        boolean hasPic = !TextUtils.isEmpty(activity.getPicUrl());
        holder.llAddPic.setVisibility(hasPic ? View.GONE : View.VISIBLE);
        holder.rlChangePic.setVisibility(hasPic ? View.VISIBLE : View.GONE);
        if (hasPic) {
            new GlideUtils().displayRoundImage(activity.getPicUrl(), holder.ivPic, 5);
        }

        // Without this removal, a rebound holder would stack watchers, and each keystroke would
        // reach the listener once per bind.
        if (holder.watcher != null) {
            holder.et.removeTextChangedListener(holder.watcher);
        }
        holder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Reports the whole current name rather than just the change, so clearing the
                // field sends an empty string.
                listener.onBack(holder.et.getText().toString());

            }
        };
        holder.et.addTextChangedListener(holder.watcher);
    }
}
