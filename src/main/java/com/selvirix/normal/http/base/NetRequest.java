/*
 * Builds and holds the Retrofit BaseHttpApi instances that requests go through, all sharing one
 * OkHttpClient. The client is created in the static initializer under a class lock, and every
 * getter calls getOkHttpClient again before building. Each request passes a body-level logging
 * interceptor and CacheInterceptor, which adds identity headers and a force-network cache control.
 * Domain getters take the base URL from shared preferences and return null until one is stored,
 * while the others use BaseUrl fields. Most getters cache their instance, but the spare-update and
 * OSS getters rebuild on every call.
 */
package com.selvirix.normal.http.base;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.selvirix.normal.app.BaseApps;
import com.selvirix.normal.util.base.MobileInfoUtil;
import com.selvirix.normal.util.base.SPUtils;
import com.selvirix.normal.util.base.SignUtil;
import com.selvirix.normal.util.base.VersionUtil;
import com.selvirix.normal.util.base.lg;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetRequest {
    /**
     * Both factories are shared by every Retrofit builder here: Gson converts bodies, and the
     * RxJava2 adapter lets API methods return Observables.
     */
    private static Converter.Factory gsonConverterFactory = GsonConverterFactory.create();
    private static CallAdapter.Factory rxJavaCallAdapterFactory = RxJava2CallAdapterFactory.create();
    private static OkHttpClient mOkHttpClient;
    /**
     * Seconds, applied to the connect, write and read timeouts.
     */
    public static final int DEFAULT_TIMEOUT = 10;

    static {
        // Builds the client at class load, so BaseApps.getInstance() must already return the
        // application, because the cache directory comes from it.
        getOkHttpClient();
    }

    private static BaseHttpApi basePayHttpApi;
    private static BaseHttpApi baseYgPayHttpApi;
    private static BaseHttpApi baseYMXHttpApi;
    private static BaseHttpApi baseHttpApi;
    private static BaseHttpApi baseFixedHttpApi;
    private static BaseHttpApi baseUpdateHttpApi;
    private static BaseHttpApi baseUpdateHttpApi3;
    private static BaseHttpApi baseUpdateSpareHttpApi;
    private static BaseHttpApi baseUpdateOssHttpApi;
    private static BaseHttpApi baseDJKHttpApi;
    private static BaseHttpApi baseSocketHttpApi;
    private static BaseHttpApi baseSpareHttpApi;

    public static BaseHttpApi getSocketObserve() {
        getOkHttpClient();
        String domain = SPUtils.get(BaseApps.getInstance(), "DOMAIN_SOCKET");
        // Built only while the field is null, so a later DOMAIN_SOCKET change is ignored once an
        // instance exists. An empty preference leaves the field null.
        if (!TextUtils.isEmpty(domain) && baseSocketHttpApi == null) {
            baseSocketHttpApi = new Retrofit.Builder()
                    .addConverterFactory(gsonConverterFactory)
                    .addCallAdapterFactory(rxJavaCallAdapterFactory)
                    .client(mOkHttpClient)
                    .baseUrl("http://" + domain)
                    .build()
                    .create(BaseHttpApi.class);
        }
        return baseSocketHttpApi;
    }

    public static BaseHttpApi getSpareObserve() {
        getOkHttpClient();
        String domain = SPUtils.get(BaseApps.getInstance(), "DOMAIN_BY");
        if (!TextUtils.isEmpty(domain) && baseSpareHttpApi == null) {
            baseSpareHttpApi = new Retrofit.Builder()
                    .addConverterFactory(gsonConverterFactory)
                    .addCallAdapterFactory(rxJavaCallAdapterFactory)
                    .client(mOkHttpClient)
                    .baseUrl(domain)
                    .build()
                    .create(BaseHttpApi.class);
        }
        return baseSpareHttpApi;
    }

    public static BaseHttpApi getUpdateOssObserve() {
        getOkHttpClient();
        // There is no null check, so each call builds a new Retrofit instance and overwrites the
        // field.
        baseUpdateOssHttpApi = new Retrofit.Builder()
                .addConverterFactory(gsonConverterFactory)
                .addCallAdapterFactory(rxJavaCallAdapterFactory)
                .client(mOkHttpClient)
                .baseUrl(BaseUrl.WEB_BASE)
                .build()
                .create(BaseHttpApi.class);
        return baseUpdateOssHttpApi;
    }

    public static BaseHttpApi getUpdateSpareObserve() {
        getOkHttpClient();
        baseUpdateSpareHttpApi = new Retrofit.Builder()
                .addConverterFactory(gsonConverterFactory)
                .addCallAdapterFactory(rxJavaCallAdapterFactory)
                .client(mOkHttpClient)
                .baseUrl(BaseUrl.WEB_UPDATE_URL_SPARE)
                .build()
                .create(BaseHttpApi.class);
        return baseUpdateSpareHttpApi;
    }

    public static BaseHttpApi getUpdateObserve() {
        getOkHttpClient();
        // Built on the first call and reused afterwards, regardless of later changes to
        // BaseUrl.WEB_UPDATE_URL.
        if (baseUpdateHttpApi == null) {
            baseUpdateHttpApi = new Retrofit.Builder()
                    .addConverterFactory(gsonConverterFactory)
                    .addCallAdapterFactory(rxJavaCallAdapterFactory)
                    .client(mOkHttpClient)
                    .baseUrl(BaseUrl.WEB_UPDATE_URL)
                    .build()
                    .create(BaseHttpApi.class);
        }
        return baseUpdateHttpApi;
    }

    public static BaseHttpApi getUpdateObserve3() {
        getOkHttpClient();
        if (baseUpdateHttpApi3 == null) {
            baseUpdateHttpApi3 = new Retrofit.Builder()
                    .addConverterFactory(gsonConverterFactory)
                    .addCallAdapterFactory(rxJavaCallAdapterFactory)
                    .client(mOkHttpClient)
                    .baseUrl(BaseUrl.WEB_UPDATE_URL_3)
                    .build()
                    .create(BaseHttpApi.class);
        }
        return baseUpdateHttpApi3;
    }

    public static BaseHttpApi getFixedObserve() {
        getOkHttpClient();
        if (baseFixedHttpApi == null) {
            baseFixedHttpApi = new Retrofit.Builder()
                    .addConverterFactory(gsonConverterFactory)
                    .addCallAdapterFactory(rxJavaCallAdapterFactory)
                    .client(mOkHttpClient)
                    .baseUrl(BaseUrl.WEB_BASE)
                    .build()
                    .create(BaseHttpApi.class);
        }
        return baseFixedHttpApi;
    }

    public static BaseHttpApi getObserve() {
        getOkHttpClient();
        // The DOMAIN preference is read on every call but used only for the first build. While it
        // is empty the method returns null.
        String domain = SPUtils.get(BaseApps.getInstance(), "DOMAIN");
        if (!TextUtils.isEmpty(domain) && baseHttpApi == null) {
            baseHttpApi = new Retrofit.Builder()
                    .addConverterFactory(gsonConverterFactory)
                    .addCallAdapterFactory(rxJavaCallAdapterFactory)
                    .client(mOkHttpClient)
                    .baseUrl(domain)
                    .build()
                    .create(BaseHttpApi.class);
        }
        return baseHttpApi;
    }


    /**
     * 请求日志拦截器
     *
     * @return HttpLoggingInterceptor
     */
    private static HttpLoggingInterceptor getHttpLog() {
        // BODY level logs request and response lines, headers and full bodies through lg.e under
        // the Network tag.
        HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.BODY;
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                lg.e("Network", "OkHttp====Message:" + message);
            }
        });
        httpLoggingInterceptor.setLevel(level);
        return httpLoggingInterceptor;
    }

    public static void getOkHttpClient() {
        if (mOkHttpClient == null) {
            //同步加锁
            synchronized (NetRequest.class) {
                //缓存
                File cacheFile = new File(BaseApps.getInstance().getCacheDir(), "BYCache");
                // 10 MiB disk cache (1024 * 1024 * 10 = 10,485,760 bytes) in a BYCache folder
                // under the app cache directory.
                Cache cache = new Cache(cacheFile, 1024 * 1024 * 10);
                // The logging interceptor is an application interceptor and CacheInterceptor a
                // network interceptor, so logging sees the request before the added headers.
                // Connection failures are retried, and each timeout is DEFAULT_TIMEOUT seconds.
                OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder()
                        .cache(cache)                            //设置缓存
                        //设置网络拦截器
                        .addNetworkInterceptor(new CacheInterceptor())
                        .addInterceptor(getHttpLog())
                        .retryOnConnectionFailure(true)
                        .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                        .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                        .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);

                okHttpClientBuilder.cache(cache);
                mOkHttpClient = okHttpClientBuilder.build();
            }
        }
    }

    /**
     * 拦截请求，添加签名、token、版本、设备和User-Agent请求头，并强制走网络
     */
    public static class CacheInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            // Runs for each network request and reads the token, version, device and SignUtil
            // value fresh every time, so a new login token applies to the next request without
            // rebuilding the client.
            String userAgent = MobileInfoUtil.getUserAgentString();
            Request originalRequest = chain.request();
            String signParams = JSON.toJSONString(SignUtil.getStr());
            String token = SPUtils.get(BaseApps.getInstance(), "TOKEN");
            // A missing or empty token is sent as "0", so the token header is always present.
            token = TextUtils.isEmpty(token) ? "0" : token;
            String versionName = VersionUtil.getVersion(BaseApps.getInstance());
            String device = MobileInfoUtil.getDeviceBrand();
            //获取Request的builder类
            Request.Builder builder = originalRequest
                    .newBuilder()
                    .cacheControl(CacheControl.FORCE_NETWORK)
                    .addHeader("signParams", signParams)
                    .addHeader("token", token)
                    .addHeader("version", versionName)
                    .addHeader("device", device)
                    .addHeader("User-Agent", userAgent);
            // addHeader appends, so if the request already carries one of these names, both values
            // are sent.
            Request build = builder.build();
            // Logs the signature value, user agent and version for every request under the Network
            // tag.
            lg.d("Network", " signParams = " + signParams);
            lg.d("Network", "ua = " + userAgent + " version = " + versionName);
            //继续执行请求
            return chain.proceed(build);
        }
    }
}
