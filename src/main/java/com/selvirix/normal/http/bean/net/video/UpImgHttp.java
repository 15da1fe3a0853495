/*
 * Uploads one local file as a multipart request together with the stored token and an optional
 * folder field, and forwards the result to an IHttpListener. The four-argument doUpdateFile does
 * the work, and the three-argument overload delegates to it with an empty folder. A non-empty
 * hasNet error, or an empty message when no Observable is returned, goes to onError; otherwise
 * getLinkEnd delivers the outcome.
 */
package com.selvirix.normal.http.bean.net.video;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.http.base.NetReqUtil;
import com.selvirix.normal.http.bean.base.BaseResp;
import com.selvirix.normal.http.bean.net.BaseHttp;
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
    private final String TAG = this.getClass().getSimpleName();

    private static UpImgHttp mInstance;

    public static UpImgHttp getInstance() {
        if (mInstance == null) {
            mInstance = new UpImgHttp();
        }
        return mInstance;
    }

    /**
     * The parts are added in this order: folder (when given), token, then the file. The file part
     * is named "file" and keeps the file's own name.
     */
    public void doUpdateFile(final Context context, File file, String folder, final IHttpListener listener) {
        String error = NetReqUtil.hasNet();
        if (TextUtils.isEmpty(error)) {
            List<MultipartBody.Part> list = new ArrayList<>();

            RequestBody descriptionBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part bodyPart = MultipartBody.Part.createFormData("file", file.getName(), descriptionBody);
            MultipartBody.Part body = MultipartBody.Part.createFormData("token", SPUtils.get(BaseApps.getInstance(), "TOKEN"));
            // An empty or null folder leaves the folder part out entirely instead of sending an
            // empty value.
            if(!TextUtils.isEmpty(folder)){
                list.add(MultipartBody.Part.createFormData("folder",folder));
            }
            list.add(body);
            list.add(bodyPart);

            lg.d("Network  = " + JSON.toJSONString(list));
            // The list of parts goes to getUploadFile as it is, with no RequestBodyUtil step.
            Observable<BaseResp> observable = NetReqUtil.getLinkHead().getUploadFile(list);
            if (observable != null) {
                NetReqUtil.getLinkEnd(context, observable, new IHttpListener() {
                    @Override
                    public void onSuccess(String bean) {
                        listener.onSuccess(bean);
                    }

                    @Override
                    public void onError(String msg) {
                        listener.onError(msg);
                    }
                });
            } else {
                listener.onError("");
            }
        } else {
            listener.onError(error);
        }
    }


    /**
     * Passes "" as the folder, so no folder part is sent.
     */
    public void doUpdateFile(final Context context, File file, final IHttpListener listener) {
        doUpdateFile(context,file,"",listener);
    }

}
