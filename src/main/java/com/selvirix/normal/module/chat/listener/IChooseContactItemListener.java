/*
 * Two callbacks carrying the same UListBean: one to confirm, one for the head image.
 */
package com.selvirix.normal.module.chat.listener;

import com.selvirix.normal.http.bean.entity.GroupDetailInfoResp;

public interface IChooseContactItemListener {

    void onConfirm(GroupDetailInfoResp.UListBean uListBean);

    void onHeadImg(GroupDetailInfoResp.UListBean uListBean);
}
