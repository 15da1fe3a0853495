/*
 * An instance can go straight to setOnClickListener while a subclass implements only onMultiClick.
 */
package com.selvirix.normal.ui.base.listener;

import android.view.View;

/**
 * desc    : 点击监听，每次点击都转发给 onMultiClick
 */
public abstract class IOnMultiClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        onMultiClick(v);
    }

    /**
     * 按钮被点击
     */
    public abstract void onMultiClick(View view);
}
