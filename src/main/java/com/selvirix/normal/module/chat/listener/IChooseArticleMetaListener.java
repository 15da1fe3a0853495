/*
 * Receives a list of ChatDetailListReq along with two int type codes.
 */
package com.selvirix.normal.module.chat.listener;

import com.selvirix.normal.http.bean.entity.ChatDetailListReq;

import java.util.List;

public interface IChooseArticleMetaListener {

    void onConfirm(List<ChatDetailListReq> chatDetailListReqList, int chatType, int articleType);
}
