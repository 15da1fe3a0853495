/*
 * Multi-type adapter for a group's member grid: view type 0 is a member cell, type 1 an add button
 * and type 2 a remove button, each with its own layout. Member cells show a rounded avatar and the
 * name. Tapping one opens the add-as-friend screen with that member as JSON, but only when the
 * "OPEN_FRIEND_MESSAGE" preference and the isCanAddFriend flag are both true. The add and remove
 * buttons open their screens with the group id, and the remove button also passes whether the user
 * leads the group.
 */
package com.selvirix.normal.module.group.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.selvirix.normal.R;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.http.bean.entity.GroupBean;
import com.selvirix.normal.http.bean.entity.GroupMemberManageBean;
import com.selvirix.normal.module.group.GroupAddMemberActivity;
import com.selvirix.normal.module.group.GroupAddSingleActivity;
import com.selvirix.normal.module.group.GroupRemoveActivity;
import com.selvirix.normal.util.base.GlideUtils;
import com.selvirix.normal.util.base.JumpActivityUtil;
import com.selvirix.normal.util.base.SPUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 类描述：群管理成员
 */
public class GroupMemberMultiItemAdapter extends BaseMultiItemQuickAdapter<GroupMemberManageBean, BaseViewHolder> {

    private Activity activity;

    private GroupBean groupBean;

    private String groupId;

    private boolean isSeeUser;

    /**
     * Whether the user leads the group; only the remove button reads it.
     */
    private boolean isLeader;

    private boolean isCanAddFriend;

    public GroupMemberMultiItemAdapter(List<GroupMemberManageBean> data, Activity activity, GroupBean groupBean, String groupId, boolean isSeeUser, boolean isLeader, boolean isCanAddFriend) {
        super(data);
        this.activity = activity;
        this.groupBean = groupBean;
        this.groupId = groupId;
        this.isSeeUser = isSeeUser;
        this.isLeader = isLeader;
        this.isCanAddFriend = isCanAddFriend;

        // These numbers must equal the item types that the GroupMemberManageBean entries return,
        // since convert switches on the same numbers.
        addItemType(0, R.layout.item_group_manage_member);
        addItemType(1, R.layout.item_group_manage_add_member);
        addItemType(2, R.layout.item_group_manage_del_member);

    }

    @Override
    protected void convert(BaseViewHolder helper, final GroupMemberManageBean item) {

        switch (helper.getItemViewType()) {

            case 0:
                ImageView headIv = helper.getView(R.id.iv);

                // A null or empty avatar shows the layout's default picture.
                if (item.getuListBean().getAvatar() != null && !TextUtils.isEmpty(item.getuListBean().getAvatar())) {
                    new GlideUtils().displayRoundImage(item.getuListBean().getAvatar(), headIv, 5);
                } else {
                    headIv.setImageResource(R.mipmap.img_default_loading);
                }

                helper.setText(R.id.tv, item.getuListBean().getName());

                helper.getView(R.id.ll_layout).setOnClickListener(view -> {
                    //点击跳转加为好友界面
                    if (SPUtils.getBoolean(BaseApps.getInstance(), "OPEN_FRIEND_MESSAGE") && isCanAddFriend) {
                        // The member travels as a JSON string under "memberInfo".
                        JumpActivityUtil.startActivityNoFinishExtra(activity, GroupAddSingleActivity.class, "memberInfo", JSON.toJSONString(item.getuListBean()));
                    }

                });
                break;
            case 1:
                helper.getView(R.id.ll_layout).setOnClickListener(v -> {
                    JumpActivityUtil.startActivityNoFinishExtra(activity, GroupAddMemberActivity.class, "groupId", groupId);
                });
                break;
            case 2:
                // The leader flag travels as a string, so isLeader true sends "1" and false sends
                // "0".
                helper.getView(R.id.ll_layout).setOnClickListener(v -> {
                    //减少跳转的逻辑
                    JumpActivityUtil.startActivityNoFinishExtra(activity, GroupRemoveActivity.class, "groupId", groupId,"isLeader",isLeader?"1":"0");
                });
                break;
        }
    }

}
