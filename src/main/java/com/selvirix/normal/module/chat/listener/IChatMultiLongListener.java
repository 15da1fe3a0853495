/*
 * Single-method callback passing a StringItem to onClick.
 */
package com.selvirix.normal.module.chat.listener;

import com.selvirix.normal.module.share.base.StringItem;

public interface IChatMultiLongListener {

    void onClick(StringItem stringItem);
}
