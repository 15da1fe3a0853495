/*
 * Two callbacks: onSign with no data, and onGoodsBuy with an H5Bean.
 */
package com.selvirix.normal.module.chat.listener;

import com.selvirix.normal.module.h5.entity.H5Bean;

public interface IGroupSignListener {

    void onSign();

    void onGoodsBuy(H5Bean h5Bean);
}
