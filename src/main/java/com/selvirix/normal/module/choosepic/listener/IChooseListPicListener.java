/*
 * Callbacks for a picture list: confirming the selected list, deleting one item with a choose type
 * and an IHttpListener, and receiving the list after a move.
 */
package com.selvirix.normal.module.choosepic.listener;

import com.selvirix.normal.listener.IHttpListener;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * 选择列表图片
 */
public interface IChooseListPicListener {
    void onConfirm(List<LocalMedia> resultList);

    void onDelete(LocalMedia localMedia, int chooseType, IHttpListener iHttpListener);

    void onMove(List<LocalMedia> result);
}
