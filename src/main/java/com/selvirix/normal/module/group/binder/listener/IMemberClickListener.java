/*
 * Callback interface that receives one ChooseAddressBean item through its onClick method.
 */
package com.selvirix.normal.module.group.binder.listener;

import com.selvirix.normal.module.addressboxnew.entity.ChooseAddressBean;

public interface IMemberClickListener {
    void onClick(ChooseAddressBean itemBean);
}
