/*
 * Single-method callback passing an int list position to onShow.
 */
package com.selvirix.normal.module.chat.listener;

public interface IChatDetailShowClockListener {

    void onShow(int position);
}
