package com.selvirix.normal.util.base;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a file of an H5 page over OkHttp into saveDir/fileName. The listener is called on
 * OkHttp's thread: onDownloading with each new percent, then onDownloadSuccess or
 * onDownloadFailed.
 */
public class DownloadUtil {

    private static DownloadUtil downloadUtil;
    private final OkHttpClient okHttpClient = new OkHttpClient();

    public static DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    public void download(String url, final String saveDir, final String fileName, final OnDownloadListener listener) {
        Request request = new Request.Builder().url(url).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                lg.d("DownloadUtil", "download fail: " + e.getMessage());
                listener.onDownloadFailed(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        listener.onDownloadFailed(new IOException("HTTP " + response.code()));
                        return;
                    }
                    File dir = new File(saveDir);
                    dir.mkdirs();
                    File file = new File(dir, fileName);
                    writeFile(response.body(), file, listener);
                    listener.onDownloadSuccess(file);
                } catch (IOException e) {
                    lg.d("DownloadUtil", "write fail: " + e.getMessage());
                    listener.onDownloadFailed(e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void writeFile(ResponseBody body, File file, OnDownloadListener listener) throws IOException {
        long total = body.contentLength();
        long done = 0;
        int lastPercent = -1;
        InputStream in = body.byteStream();
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
                done += len;
                if (total > 0) {
                    int percent = (int) (done * 100 / total);
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        listener.onDownloading(percent);
                    }
                }
            }
            out.flush();
        } finally {
            out.close();
            in.close();
        }
    }

    public interface OnDownloadListener {

        void onDownloadSuccess(File file);

        void onDownloading(int progress);

        void onDownloadFailed(Exception e);
    }
}
