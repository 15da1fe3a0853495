/*
 * Wraps DownloadUtil.enqueue so that each running download's Call is kept in a shared map under
 * its listener, and cancelDown looks that Call up and cancels it. The wrapper forwards every
 * callback, and onFinish and onFail remove the entry before passing the result on. An ended flag,
 * read under the same lock, stops a download that ends before enqueue returns from leaving a stale
 * entry behind.
 */
package com.selvirix.normal.module.updated.util;

import com.selvirix.normal.module.updated.interfacee.DownloadListener;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Like DownloadUtil, but each download is kept under its listener, so one of several can be
 * cancelled. A cancelled download reports onFail to its listener.
 */
public class DownloadCancelUtil {

    /**
     * Keyed by listener, so a second download with the same listener overwrites the first one's
     * entry, and the first can then no longer be cancelled here.
     */
    private static final Map<DownloadListener, Call> mCalls = new HashMap<>();

    public static void download(String url, String filePath, final DownloadListener listener) {
        // An array so that the anonymous callback can set it; on OkHttp's thread the download can
        // end before the put below runs.
        final boolean[] ended = {false};
        Call call = DownloadUtil.enqueue(url, filePath, new DownloadListener() {
            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public void onProgress(int progress) {
                listener.onProgress(progress);
            }

            @Override
            public void onFinish(String path) {
                synchronized (mCalls) {
                    ended[0] = true;
                    remove(listener);
                }
                listener.onFinish(path);
            }

            @Override
            public void onFail(String errorInfo) {
                synchronized (mCalls) {
                    ended[0] = true;
                    remove(listener);
                }
                listener.onFail(errorInfo);
            }
        });
        // Put only while the download has not ended, otherwise a Call that has already finished
        // would stay in the map.
        synchronized (mCalls) {
            if (!ended[0]) {
                mCalls.put(listener, call);
            }
        }
    }

    /**
     * Does nothing when the listener has no entry, for example after its download has ended or was
     * already cancelled.
     */
    public static void cancelDown(DownloadListener listener) {
        Call call = remove(listener);
        if (call != null) {
            call.cancel();
        }
    }

    /**
     * Takes the same lock as download, so a remove cannot interleave with the ended check and put.
     */
    private static Call remove(DownloadListener listener) {
        synchronized (mCalls) {
            return mCalls.remove(listener);
        }
    }
}
