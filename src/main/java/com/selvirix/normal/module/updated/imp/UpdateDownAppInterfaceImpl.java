/*
 * Connects the cancellable downloader to the update callback. A single DownloadListener, created
 * with the object, forwards each start, progress, finish and failure event to whichever callback
 * is stored when the event fires. downloadApp stores the callback and starts a download into a new
 * timestamped APK path with that listener. cancel stores its callback and asks DownloadCancelUtil
 * to stop the download tied to the remembered listener.
 */
package com.selvirix.normal.module.updated.imp;

import com.selvirix.normal.module.updated.callback.IUpdateGetServerVersionCallback;
import com.selvirix.normal.module.updated.file.UpdateApkFileManager;
import com.selvirix.normal.module.updated.interfacee.DownloadListener;
import com.selvirix.normal.module.updated.util.DownloadCancelUtil;
import com.selvirix.normal.module.updated.widget.UpdateDownAppInterface;

public class UpdateDownAppInterfaceImpl implements UpdateDownAppInterface {
    /**
     * Read at each event, so a callback passed to cancel receives any later events of the running
     * download.
     */
    private IUpdateGetServerVersionCallback updateGetServerVersionCallback;
    private DownloadListener mListener;
    /**
     * The same listener instance serves every download, so cancelDown can identify the transfer by
     * it.
     */
    private DownloadListener listener = new DownloadListener() {
        @Override
        public void onStart() {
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
    };

    @Override
    public void downloadApp(String url, IUpdateGetServerVersionCallback updateGetServerVersionCallback) {
        // Stored before the download starts, so even the first event finds a callback.
        this.updateGetServerVersionCallback = updateGetServerVersionCallback;
        DownloadCancelUtil.download(url, UpdateApkFileManager.createUpdateApkFile(), listener);
        // Until the first downloadApp this is null, and cancel passes that null to cancelDown.
        this.mListener = listener;
    }

    @Override
    public void cancel(IUpdateGetServerVersionCallback updateGetServerVersionCallback) {
        this.updateGetServerVersionCallback = updateGetServerVersionCallback;
        DownloadCancelUtil.cancelDown(mListener);
    }
}
