package com.example.splan.network.http;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Logs each request and its reply, adding no headers; LogAndHeaderInterceptor is the variant that
 * also sends the session headers.
 */
class LogInterceptor implements Interceptor {
    private String TAG = "okhttp";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long t1 = System.nanoTime();
        Response proceed = chain.proceed(request);
        long t2 = System.nanoTime();
        MediaType mediaType = proceed.body().contentType();
        // Reading the body consumes it, so the reply goes on with a new body of the same text.
        String string = proceed.body().string();
        Log.d(TAG, request.method() + " " + request.url() + " " + proceed.code()
                + " in " + (t2 - t1) / 1000000 + " ms: " + string);
        return proceed.newBuilder()
                .body(ResponseBody.create(mediaType, string))
                .build();
    }
}
