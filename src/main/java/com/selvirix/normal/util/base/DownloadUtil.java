package com.selvirix.normal.util.base;

import com.selvirix.normal.module.updated.interfacee.DownloadListener;

import java.io.File;
import java.io.IOException;

/**
 * Downloads a file of an H5 page into saveDir/fileName, through the app update's downloader
 * (module.updated.util.DownloadUtil) but apart from the update's own download, which that class
 * may cancel. The listener is called on OkHttp's thread: onDownloading with each new percent,
 * then onDownloadSuccess or onDownloadFailed.
 */
public class DownloadUtil {

    private static DownloadUtil downloadUtil;

    public static DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    public void download(String url, final String saveDir, final String fileName, final OnDownloadListener listener) {
        final File file = new File(saveDir, fileName);
        file.getParentFile().mkdirs();
        com.selvirix.normal.module.updated.util.DownloadUtil.enqueue(url, file.getPath(), new DownloadListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(int progress) {
                listener.onDownloading(progress);
            }

            @Override
            public void onFinish(String path) {
                listener.onDownloadSuccess(file);
            }

            @Override
            public void onFail(String errorInfo) {
                listener.onDownloadFailed(new IOException(errorInfo));
            }
        });
    }

    public interface OnDownloadListener {

        void onDownloadSuccess(File file);

        void onDownloading(int progress);

        void onDownloadFailed(Exception e);
    }
}
