/*
 * Callbacks that a list of address-book entries fires with the tapped AddressBookNewItem:
 * onLongClick, onHeadImg and onConfirm.
 */
package com.selvirix.normal.module.addressboxnew.listener;

import com.selvirix.normal.http.bean.entity.item.AddressBookNewItem;

/**
 * 通讯录监听
 *
 */
public interface IChooseAddressItemListener {
    void onLongClick(AddressBookNewItem item);

    void onHeadImg(AddressBookNewItem item);

    void onConfirm(AddressBookNewItem item);
}
