/*
 * Builds Retrofit ApiServer proxies on OkHttp clients that share the same base path, Gson
 * conversion, RxJava2 call adapter, 10-second timeouts and 100 MB disk cache. getApiServer and
 * getOtherServer each create one proxy lazily with double-checked locking on the class. The first
 * uses the client with LogAndHeaderInterceptor and the second uses the client with LogInterceptor.
 * The boolean passed to getOkHttpClienBuilder is the only thing that differs between the builder
 * methods, which otherwise repeat the same Retrofit setup.
 */
package com.example.splan.network.http;

import com.example.splan.AppConfig;
import com.example.splan.network.ApiServer;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitUtils {
    private final static String TAG = RetrofitUtils.class.getSimpleName();
    /**
     * The value is in seconds and is used for the read, connect and write timeouts alike.
     */
    private final static int DEFAULT_TIMEOUT = 10;
    /**
     * volatile is required by the double-checked locking below. Without it, another thread could
     * see a non-null reference before the proxy is fully built.
     */
    private static volatile ApiServer mApi;
    /**
     * Built once and then returned to every caller of getOtherServer.
     */
    private static volatile ApiServer mOtherApi;


    /**
     * 通过Observable实例化对应的service
     *
     * @return
     */
    public static ApiServer getApiServer() {
        //采取单例模式避免重复实例化对象
        if (mApi == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // building a client.
            synchronized (RetrofitUtils.class) {
                if (mApi == null) {
                    mApi = new RetrofitUtils().getHeaderRetrofit();
                }
            }
        }
        return mApi;
    }

    /**
     * 通过Observable实例化对应的service
     *
     * @return
     */
    public static ApiServer getOtherServer() {
        //采取单例模式避免重复实例化对象
        if (mOtherApi == null) {
            // This locks the same class object as getApiServer, so building one proxy briefly
            // blocks a first call to the other.
            synchronized (RetrofitUtils.class) {
                if (mOtherApi == null) {
                    mOtherApi = new RetrofitUtils().getOtherHeaderRetrofit();
                }
            }
        }
        return mOtherApi;
    }

    /**
     * 获取不带请求头的
     *
     * @return
     */
    public ApiServer getRetrofit() {
        //创建Retrofit对象
        Retrofit retrofit = getRetrofitBuilder()
                .build();
        // This uses the client without the header interceptor and is not cached: each call builds
        // a new client and a new proxy.
        return retrofit.create(ApiServer.class);
    }

    /**
     * 获取带请求头的
     *
     * @return
     */
    public ApiServer getHeaderRetrofit() {
        //创建Retrofit对象
        Retrofit retrofit = getHeaderRetrofitBuilder()
                .build();
        // Each call builds a new OkHttpClient, cache and proxy. Callers that want the shared
        // instance go through getApiServer.
        return retrofit.create(ApiServer.class);
    }

    /**
     * 打印接口日志
     *
     * @return
     */
    public ApiServer getOtherHeaderRetrofit() {
        //创建Retrofit对象
        Retrofit retrofit = getOtherHeaderRetrofitBuilder()
                .build();
        return retrofit.create(ApiServer.class);
    }

    /**
     * Retrofit分开是方便  解耦不同的请求用本体的 OkHttpClient
     *
     * @return
     */
    public static Retrofit.Builder getRetrofitBuilder() {
        //创建OkHttpClient
        OkHttpClient client = getOkHttpClienBuilder(false).build();
        // The baseUrl comes from AppConfig. Retrofit requires it to end with a slash, or it throws
        // when the builder sets it.
        return new retrofit2.Retrofit.Builder()
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(AppConfig.Config.BASE_PATH);
    }

    /**
     * Retrofit分开是方便  解耦不同的请求用本体的 OkHttpClient
     *
     * @return
     */
    public static Retrofit.Builder getHeaderRetrofitBuilder() {
        //创建OkHttpClient
        OkHttpClient client = getOkHttpClienBuilder(true).build();
        return new retrofit2.Retrofit.Builder()
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(AppConfig.Config.BASE_PATH);
    }

    /**
     * Retrofit分开是方便  解耦不同的请求用本体的 OkHttpClient
     *
     * @return
     */
    public static Retrofit.Builder getOtherHeaderRetrofitBuilder() {
        //创建OkHttpClient
        OkHttpClient client = getOkHttpClienBuilder(false).build();
        // This is identical to getRetrofitBuilder, since both pass false.
        return new retrofit2.Retrofit.Builder()
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(AppConfig.Config.BASE_PATH);
    }

    /**
     * 配置okhttp
     *
     * @return
     */
    public static OkHttpClient.Builder getOkHttpClienBuilder(boolean flag) {
        //创建一个Cache，提供一个目录和缓存的大小
        File httpCacheDirectory = new File("/mnt/sdcard/Splan/", "cache");
        // 100 * 1024 * 1024 is 104,857,600 bytes, the upper limit OkHttp's cache may use in that
        // directory. A new Cache object is made on every call, and each one points at the same
        // directory.
        Cache cache = new Cache(httpCacheDirectory, 100 * 1024 * 1024);
        //下面是添加到client里面，指定缓存，构建Okhttpclient对象。
        if (!flag) {
            // false selects LogInterceptor and true selects LogAndHeaderInterceptor. Only the true
            // branch attaches the token, plat, did and version headers.
            return new OkHttpClient.Builder()
                    //设置读取超时时间
                    .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                    //设置请求超时时间
                    .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                    //设置写入超时时间
                    .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                    //添加日志拦截器
                    .addInterceptor(new LogInterceptor())
                    //错误重连
                    .retryOnConnectionFailure(true)
                    //缓存设置
                    .cache(cache);

        } else {
            return new OkHttpClient.Builder()
                    //设置读取超时时间
                    .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                    //设置请求超时时间
                    .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                    //设置写入超时时间
                    .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                    //添加头拦截器和日志拦截器
                    .addInterceptor(new LogAndHeaderInterceptor())
                    //错误重连
                    .retryOnConnectionFailure(true)
                    //缓存设置
                    .cache(cache);
        }

    }
}
