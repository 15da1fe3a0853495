/*
 * onClick has a default, so onSingleClick is the only abstract method and a lambda can implement
 * it.
 */
package com.selvirix.normal.ui.base.listener;

import android.view.View;

/**
 * desc    : 单一连接点击
 */
public interface IOnSingleClickListener extends View.OnClickListener {

    @Override
    default void onClick(View v) {
        onSingleClick(v);
    }

    void onSingleClick(View view);

}
