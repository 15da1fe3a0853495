/*
 * Starts an APK download into a new timestamped path and passes each download event on to the
 * caller's update callback. The start event becomes progress 0, progress values pass through
 * unchanged, and finish and failure go to their own callback methods. A retry first cancels the
 * DownloadUtil transfer, then begins again with a freshly built path.
 */
package com.selvirix.normal.module.updated.imp;

import com.selvirix.normal.module.updated.callback.IUpdateGetServerVersionCallback;
import com.selvirix.normal.module.updated.file.UpdateApkFileManager;
import com.selvirix.normal.module.updated.interfacee.DownloadListener;
import com.selvirix.normal.module.updated.util.DownloadUtil;
import com.selvirix.normal.module.updated.widget.UpdateAppInterface;

public class UpdateAppInterfaceImpl implements UpdateAppInterface {
    @Override
    public void downloadApp(String url, IUpdateGetServerVersionCallback updateGetServerVersionCallback) {
        DownloadUtil.download(url, UpdateApkFileManager.createUpdateApkFile(), new DownloadListener() {
            @Override
            public void onStart() {
                // Start is reported as progress 0, so listeners reset their display before the
                // first real value arrives.
                updateGetServerVersionCallback.onProgressCallback(0);
            }

            @Override
            public void onProgress(int currentLength) {
                updateGetServerVersionCallback.onProgressCallback(currentLength);
            }

            @Override
            public void onFinish(String path) {
                updateGetServerVersionCallback.onDownloadFinishCallback(path);
            }

            @Override
            public void onFail(String errorInfo) {
                updateGetServerVersionCallback.onDownloadErrorCallback(errorInfo);
            }
        });
    }

    @Override
    public void retryDown(String url, IUpdateGetServerVersionCallback updateGetServerVersionCallback) {
        // Cancelling first stops the old transfer from writing while the new one starts. The new
        // one usually gets a different file name, unless both calls fall within the same second.
        DownloadUtil.cancelDown();
        downloadApp(url,updateGetServerVersionCallback);
    }
}
