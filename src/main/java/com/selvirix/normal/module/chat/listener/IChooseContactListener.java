/*
 * Confirm passes a UListBean with its position; close passes only the position.
 */
package com.selvirix.normal.module.chat.listener;

import com.selvirix.normal.http.bean.entity.GroupDetailInfoResp;

public interface IChooseContactListener {

    void onConfirm(GroupDetailInfoResp.UListBean uListBean, int positon);

    void onClose(int position);
}
