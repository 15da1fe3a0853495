/*
 * Callback given the ViewHolder and adapter position of an item to delete.
 */
package com.selvirix.normal.module.choosepic.listener;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 图片adapter 删除事件
 */

public interface OnItemDeleteClickListener {

    void onItemDelete(RecyclerView.ViewHolder holder, int position);
}
