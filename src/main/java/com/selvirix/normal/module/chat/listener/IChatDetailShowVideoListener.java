/*
 * Single-method callback passing a ChatVideoBean to onShow.
 */
package com.selvirix.normal.module.chat.listener;

import com.selvirix.normal.http.bean.entity.item.video.ChatVideoBean;

public interface IChatDetailShowVideoListener {

    void onShow(ChatVideoBean videoBean);
}
