package com.selvirix.normal.module.refreshlayout.base;

import android.content.Context;

import com.scwang.smart.refresh.header.ClassicsHeader;

/**
 * The classic pull-to-refresh header of the list pages, without the "last updated" line and with
 * the same 20dp icons as the app's default footer.
 */
public class TClassicsHeader extends ClassicsHeader {

    public TClassicsHeader(Context context) {
        super(context);
        setEnableLastTime(false);
        setDrawableSize(20);
    }
}
