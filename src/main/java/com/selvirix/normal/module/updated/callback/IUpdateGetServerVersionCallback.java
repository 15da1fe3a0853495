/*
 * Receives APK download progress, then either the saved path or the failed URL.
 */
package com.selvirix.normal.module.updated.callback;

public interface IUpdateGetServerVersionCallback {

    void onDownloadFinishCallback(String apkPath);
    void onProgressCallback(int progress);
    void onDownloadErrorCallback(String downUrl);
}
