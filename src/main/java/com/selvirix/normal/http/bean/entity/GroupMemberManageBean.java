package com.selvirix.normal.http.bean.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One cell of the group member grid. itemType picks the layout: 0 a member (uListBean), 1 the
 * invite cell, 2 the remove cell. type is kept apart from itemType.
 */
public class GroupMemberManageBean implements MultiItemEntity {

    private int itemType;
    private int type;
    private GroupDetailInfoResp.UListBean uListBean;

    public GroupMemberManageBean(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public GroupDetailInfoResp.UListBean getuListBean() {
        return uListBean;
    }

    public void setuListBean(GroupDetailInfoResp.UListBean uListBean) {
        this.uListBean = uListBean;
    }
}
