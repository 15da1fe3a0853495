/*
 * Click and long-click callbacks, each carrying a ChatDetailItem.
 */
package com.selvirix.normal.module.chat.listener;

import com.selvirix.normal.http.bean.entity.item.ChatDetailItem;

public interface IMultiHeadPicListener {

    void onClick(ChatDetailItem chatDetailItem);

    void onLongClick(ChatDetailItem chatDetailItem);
}
