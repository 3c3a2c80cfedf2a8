/*
 * Adds token, plat, did and version headers to every request. Once the response arrives, it reads
 * the whole body into a string and returns a copy of the response whose new body is built from
 * that string and the original content type.
 */
package com.example.splan.network.http;

import com.example.splan.application.BaseApplication;
import com.example.splan.dbsp.SpCon;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * @packagename：com.example.splan.network.http
 **/

class LogAndHeaderInterceptor implements Interceptor {
    private String TAG = "okhttp";

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The token and device id are read from stored preferences on every request, so a changed
        // token is used by the next call without rebuilding the client. plat is always the fixed
        // value "2".
        Request build = chain.request().newBuilder()
                .addHeader("token", SpCon.user().getToken())
                .addHeader("plat", "2")
                .addHeader("did", SpCon.app().getDid())
                .addHeader("version", BaseApplication.versionName())
                .build();

        //这个chain里面包含了request和response，所以你要什么都可以从这里拿
        Response proceed = chain.proceed(build);//把拦截到的请求一直往后传
        long t1 = System.nanoTime();
        long t2 = System.nanoTime();
        MediaType mediaType = proceed.body().contentType();
        //这里不能直接使用response.body().string()的方式输出日志
        //因为response.body().string()之后，response中的流会被关闭，程序会报错，我们需要创建出一
        //个新的response给应用层处理
        String string = proceed.body().string();
        // A response body can be read only once, so the rebuilt copy is what lets Retrofit still
        // convert the body after it has been read here.
        return proceed.newBuilder()
                .body(ResponseBody.create(mediaType, string))
                .build();

    }

}
