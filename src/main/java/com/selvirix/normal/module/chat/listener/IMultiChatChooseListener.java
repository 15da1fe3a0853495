/*
 * Single-method callback passing a chosen StringItem to chooseItem.
 */
package com.selvirix.normal.module.chat.listener;

import com.selvirix.normal.module.share.base.StringItem;

public interface IMultiChatChooseListener {

    void chooseItem(StringItem stringItem);
}
