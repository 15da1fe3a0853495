/*
 * Long-press callback passing the view, its ChatDetailItem, list position and an int type.
 */
package com.selvirix.normal.module.chat.listener;

import android.view.View;

import com.selvirix.normal.http.bean.entity.item.ChatDetailItem;

public interface IMultiOnLongItemListener {

    void setOnLongItem(View view, ChatDetailItem chatDetailItem, int position, int type);
}
