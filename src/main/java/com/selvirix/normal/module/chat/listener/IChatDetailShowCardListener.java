/*
 * Single-method callback passing an int list position to onShow.
 */
package com.selvirix.normal.module.chat.listener;

public interface IChatDetailShowCardListener {

    void onShow(int position);
}
