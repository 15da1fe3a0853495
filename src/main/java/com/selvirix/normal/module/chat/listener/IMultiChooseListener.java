/*
 * Single-method callback passing a ChatDetailItem to onChoose.
 */
package com.selvirix.normal.module.chat.listener;

import com.selvirix.normal.http.bean.entity.item.ChatDetailItem;

public interface IMultiChooseListener {

    void onChoose(ChatDetailItem chatDetailItem);
}
