/*
 * Sends a POST whose body is the request parameters as a JSON object and reports the outcome on
 * the main thread. JsonPost builds the request, queues it on one shared OkHttp client and returns
 * at once; OkHttp's worker thread receives the response, and each result is handed to the
 * DisposeDataCallback through a Handler bound to the main looper.
 */
package com.obrevio.hmapp.commonlibrary.http;

import android.os.Handler;
import android.os.Looper;

import com.obrevio.hmapp.sdklibrary.http.ServerAddress;
import com.obrevio.hmapp.sdklibrary.http.request.RequestCall;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;
import com.obrevio.hmapp.sdklibrary.http.response.DisposeDataCallback;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络请求：参数以 JSON 对象 POST，结果在主线程回调
 */
public class MyHttp {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * One client serves every call, with 30-second connect, read and write timeouts.
     */
    private static final OkHttpClient sClient = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    public static RequestCall JsonPost(String url, RequestParams params, final DisposeDataCallback handler) {
        Request request = new Request.Builder()
                .url(ServerAddress.rewrite(url))
                .post(RequestBody.create(JSON, GsonUtil.GsonString(params.urlParams)))
                .build();
        Call call = sClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                sMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        handler.onFailure(e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                final String message = response.message();
                final String body;
                try {
                    // The body is read here on the worker thread because reading it is blocking
                    // I/O; a read error is reported like a network failure.
                    body = response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                // isSuccessful means a status from 200 to 299; any other status, e.g. 500, reports
                // a MyHttpException with code 500 and the status message, and the body is dropped.
                final boolean ok = response.isSuccessful();
                sMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            handler.onSuccess(body);
                        } else {
                            handler.onFailure(new MyHttpException(code, message));
                        }
                    }
                });
            }
        });
        // The call has already been queued when this returns.
        return new RequestCall(call);
    }
}
