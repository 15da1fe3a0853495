/*
 * Single-method callback passing an H5Bean to onShow.
 */
package com.selvirix.normal.module.chat.listener;

import com.selvirix.normal.module.h5.entity.H5Bean;

public interface IChatDetailShowMetaListener {

    void onShow(H5Bean h5Bean);
}
