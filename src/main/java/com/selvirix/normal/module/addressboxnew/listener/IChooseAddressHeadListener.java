/*
 * Callback for taps on a header entry, handing back its StringItem.
 */
package com.selvirix.normal.module.addressboxnew.listener;

import com.selvirix.normal.module.share.base.StringItem;

/**
 * 通讯录头布局监听
 *
 */
public interface IChooseAddressHeadListener {
    void onClick(StringItem item);
}
