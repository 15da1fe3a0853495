package com.selvirix.normal.module.updated.interfacee;

/**
 * Download callbacks. They arrive on the download thread, not the main thread.
 */
public interface DownloadListener {

    void onStart();

    /**
     * @param progress percent, 0 to 100
     */
    void onProgress(int progress);

    void onFinish(String path);

    void onFail(String errorInfo);
}
