/*
 * Callback interface that passes a list of AddressBookNewItem entries to whoever implements it.
 */
package com.selvirix.normal.module.group.binder.listener;

import com.selvirix.normal.http.bean.entity.item.AddressBookNewItem;

import java.util.List;

public interface IGroupChooseBackListener {
    void getChooseList(List<AddressBookNewItem> chooseList);
}
