/*
 * Uploads one file as a multipart request. The stored TOKEN and an optional folder are added as
 * extra form fields, and getLinkEnd passes the BaseResp outcome to the caller's listener. The
 * overload without a folder delegates with an empty string, so no folder field is sent.
 */
package com.selvirix.normal.http.bean.net;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.http.base.NetReqUtil;
import com.selvirix.normal.http.bean.base.BaseResp;
import com.selvirix.normal.listener.IHttpListener;
import com.selvirix.normal.util.base.SPUtils;
import com.selvirix.normal.util.base.lg;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UpImgHttp extends BaseHttp {

    /**
     * Single shared instance, created by getInstance on first use and reused afterwards.
     */
    private static UpImgHttp mInstance = null;
    private final String TAG = this.getClass().getSimpleName();

    public static UpImgHttp getInstance() {
        if (mInstance == null) {
            mInstance = new UpImgHttp();
        }
        return mInstance;
    }

    public void doUpdateFile(final Context context, File file, String folder, final IHttpListener listener) {
        String tips = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(tips)) {
            // Parts are added in the order folder (only when present), token, then file.
            List<MultipartBody.Part> parts = new ArrayList<>();
            // The file's contents become the body of the file part, typed multipart/form-data, and
            // the part takes the file's own name as its filename.
            RequestBody keyBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part file2 = MultipartBody.Part.createFormData("file", file.getName(), keyBody);
            MultipartBody.Part part = MultipartBody.Part.createFormData("token", SPUtils.get(BaseApps.getInstance(), "TOKEN"));
            // An empty or null folder leaves the field out entirely rather than sending an empty
            // value.
            if (!TextUtils.isEmpty(folder)) {
                parts.add(MultipartBody.Part.createFormData("folder", folder));
            }
            parts.add(part);
            parts.add(file2);
            // Logs the assembled list of parts through fastjson before the request is created.
            lg.d("Network  = " + JSON.toJSONString(parts));
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getUploadFile(parts);
            if (observable != null) {
                NetReqUtil.getLinkEnd(context, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String results) {
                        listener.onSuccess(results);
                    }

                    @Override
                    public void onError(String error) {
                        listener.onError(error);
                    }
                });
            } else {
                listener.onError("");
            }
        } else {
            listener.onError(tips);
        }
    }

    /**
     * Delegates with folder "", which the check above treats as absent, so only token and file are
     * sent.
     */
    public void doUpdateFile(final Context context, File file, final IHttpListener listener) {
        doUpdateFile(context, file, "", listener);
    }

}
