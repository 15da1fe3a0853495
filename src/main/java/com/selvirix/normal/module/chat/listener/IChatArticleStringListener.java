/*
 * Callback receiving a message string together with a list of chat-detail article items.
 */
package com.selvirix.normal.module.chat.listener;

import com.selvirix.normal.http.bean.entity.item.ChatDetailItem;

import java.util.List;

public interface IChatArticleStringListener {

    void onArticleConfirm(String msg, List<ChatDetailItem.ArticleItem> list);
}
