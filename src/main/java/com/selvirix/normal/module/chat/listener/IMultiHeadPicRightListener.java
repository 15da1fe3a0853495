/*
 * Single click callback carrying a ChatDetailItem.
 */
package com.selvirix.normal.module.chat.listener;

import com.selvirix.normal.http.bean.entity.item.ChatDetailItem;

public interface IMultiHeadPicRightListener {

    void onClick(ChatDetailItem chatDetailItem);
}
