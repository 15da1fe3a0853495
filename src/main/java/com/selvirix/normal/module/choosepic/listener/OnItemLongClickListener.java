/*
 * Callback receiving the ViewHolder, its position and the pressed View when an item is
 * long-pressed.
 */
package com.selvirix.normal.module.choosepic.listener;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 长按拖拽
 */

public interface OnItemLongClickListener {

    void onItemLongClick(RecyclerView.ViewHolder holder, int position, View v);
}
