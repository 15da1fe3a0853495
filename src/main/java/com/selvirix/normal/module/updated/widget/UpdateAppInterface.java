/*
 * Contract for downloading an APK from apkUrl and for retrying that download, with outcomes passed
 * to the given IUpdateGetServerVersionCallback.
 */
package com.selvirix.normal.module.updated.widget;

import com.selvirix.normal.module.updated.callback.IUpdateGetServerVersionCallback;

public interface UpdateAppInterface {
    void downloadApp(String apkUrl, IUpdateGetServerVersionCallback iUpdateGetServerVersionCallback);

    void retryDown(String apkUrl, IUpdateGetServerVersionCallback iUpdateGetServerVersionCallback);
}
