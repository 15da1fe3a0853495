/*
 * Contract for starting an APK download from apkUrl and for cancelling it; both calls take an
 * IUpdateGetServerVersionCallback.
 */
package com.selvirix.normal.module.updated.widget;

import com.selvirix.normal.module.updated.callback.IUpdateGetServerVersionCallback;

public interface UpdateDownAppInterface {
    void downloadApp(String apkUrl,IUpdateGetServerVersionCallback iHttpListener);
    void cancel(IUpdateGetServerVersionCallback iUpdateGetServerVersionCallback);
}
