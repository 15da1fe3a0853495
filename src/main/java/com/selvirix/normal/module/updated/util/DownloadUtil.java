/*
 * Builds a GET request per call on one shared client, enqueues it, and when the reply arrives
 * streams the body into the file while reporting percent. download keeps the last Call in a static
 * field for cancelDown; enqueue instead returns the Call to its caller, which is how
 * DownloadCancelUtil tracks several. A network error, a non-2xx status or a write error each end
 * in onFail, and the response is closed on every path of onResponse.
 */
package com.selvirix.normal.module.updated.util;

import com.selvirix.normal.module.updated.interfacee.DownloadListener;
import com.selvirix.normal.util.base.lg;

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
 * Downloads one file at a time over OkHttp into filePath. The listener is called on OkHttp's
 * thread: onStart when the reply arrives, onProgress with each new percent, then onFinish with
 * the path, or onFail (also after cancelDown).
 */
public class DownloadUtil {

    /**
     * Package-private and shared by every download, so all downloads use one client.
     */
    static final OkHttpClient client = new OkHttpClient();

    /**
     * Holds only the most recent download; starting another overwrites it, so cancelDown cancels
     * only the last one started.
     */
    private static Call mCall;

    public static void download(String url, String filePath, DownloadListener listener) {
        mCall = enqueue(url, filePath, listener);
    }

    public static void cancelDown() {
        if (mCall != null) {
            mCall.cancel();
            mCall = null;
        }
    }

    public static Call enqueue(String url, final String filePath, final DownloadListener listener) {
        Request request = new Request.Builder().url(url).build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                lg.d("DownloadUtil", "download fail: " + e.getMessage());
                // String.valueOf turns a null message into the text "null" rather than passing
                // null on.
                listener.onFail(String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A non-2xx reply fails before onStart, so for example a 404 gives only
                    // onFail("HTTP 404").
                    if (!response.isSuccessful()) {
                        listener.onFail("HTTP " + response.code());
                        return;
                    }
                    listener.onStart();
                    writeFile(response.body(), filePath, listener);
                    // Reached only if writeFile returned without throwing, so the whole body has
                    // been written to the file.
                    listener.onFinish(filePath);
                } catch (IOException e) {
                    lg.d("DownloadUtil", "write fail: " + e.getMessage());
                    listener.onFail(String.valueOf(e.getMessage()));
                } finally {
                    // Runs after success, failure and the early return alike, so the connection is
                    // always released.
                    response.close();
                }
            }
        });
        return call;
    }

    private static void writeFile(ResponseBody body, String filePath, DownloadListener listener) throws IOException {
        // contentLength is -1 when the size is unknown; then no percent is reported while reading,
        // and only the final 100 below.
        long total = body.contentLength();
        long done = 0;
        int lastPercent = 0;
        File file = new File(filePath);
        InputStream in = body.byteStream();
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
                done += len;
                if (total > 0) {
                    // Multiplies before dividing so integer division keeps precision, in long to
                    // avoid overflow: 3,000,000 of 12,000,000 bytes gives 25.
                    int percent = (int) (done * 100 / total);
                    // Reports only when the percent changes, so most 8 KiB chunks of a large file
                    // cause no call.
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        listener.onProgress(percent);
                    }
                }
            }
            out.flush();
        } finally {
            out.close();
            in.close();
        }
        // Makes sure the listener sees 100 once; when the size was known and fully read,
        // lastPercent is already 100 and nothing is repeated.
        if (lastPercent != 100) {
            listener.onProgress(100);
        }
    }
}
