/*
 * Single-method callback passing a URL string to onShow.
 */
package com.selvirix.normal.module.chat.listener;

public interface IChatDetailShowImgListener {

    void onShow(String url);
}
