/*
 * Callback delivering one chosen LocalMedia together with an integer choose type.
 */
package com.selvirix.normal.module.choosepic.listener;

import com.luck.picture.lib.entity.LocalMedia;

/**
 * 选择头像
 */
public interface IChooseHeadPicListener {
    void onConfirm(LocalMedia localMedia, int chooseType);
}
