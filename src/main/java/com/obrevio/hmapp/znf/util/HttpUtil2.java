/*
 * Builds xUtils3 RequestParams and query URLs from parameter maps and issues GET, POST and
 * download calls through x.http(). The request methods wrap the caller's raw callback so results
 * reach it as a String, or as a File for downloads. Every method that creates RequestParams
 * rewrites the URL through ServerAddress.rewrite, but buildUrl does not. The overload decides the
 * verb: send, request and execute issue GET for a String and POST for RequestParams.
 */
package com.obrevio.hmapp.znf.util;

import android.net.Uri;
import android.util.Log;

import com.obrevio.hmapp.sdklibrary.http.ServerAddress;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;
import java.util.Map;

/**
 * xUtils3 网络请求：拼接带参数的 URL（GET）或组装表单参数（POST），返回字符串。
 */
public class HttpUtil2 {

    private static final String TAG = "HttpUtil2";

    /** url?k=v&...（值做 URL 编码） */
    public static String buildUrl(String url, Map<String, ?> params) {
        // The result is not rewritten; get rewrites it when it is sent. Null values become "", and
        // a null map returns the url as parsed.
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
            }
        }
        return builder.build().toString();
    }

    /** url?A=加密串 */
    public static String buildUrl(String url, String encrypted) {
        // Adds the single encrypted value to the query under the key "A".
        return Uri.parse(url).buildUpon().appendQueryParameter("A", encrypted).build().toString();
    }

    public static String buildSignedUrl(String url, Map<String, ?> params) {
        return buildUrl(url, params);
    }

    public static String buildRequestUrl(String url, Map<String, ?> params) {
        return buildUrl(url, params);
    }

    /** 表单参数 */
    public static RequestParams buildParams(String url, Map<String, ?> params) {
        RequestParams requestParams = new RequestParams(ServerAddress.rewrite(url));
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                // One File value switches the whole request to multipart; without any File, the
                // body stays a plain form.
                if (entry.getValue() instanceof File) {
                    requestParams.setMultipart(true);
                    requestParams.addBodyParameter(entry.getKey(), (File) entry.getValue());
                } else {
                    requestParams.addBodyParameter(entry.getKey(), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
                }
            }
        }
        return requestParams;
    }

    /** 表单参数，只有字段 "A" */
    public static RequestParams buildParams(String url, String encrypted) {
        RequestParams requestParams = new RequestParams(ServerAddress.rewrite(url));
        // The body carries only this one field.
        requestParams.addBodyParameter("A", encrypted);
        return requestParams;
    }

    public static RequestParams buildRequest(String url, Map<String, ?> params) {
        return buildParams(url, params);
    }

    public static RequestParams createParams(String url, Map<String, ?> params) {
        return buildParams(url, params);
    }

    public static void logRequest(String url, Map<String, ?> params) {
        // Logs the full URL with every parameter value at info level, before any rewriting.
        Log.i(TAG, buildUrl(url, params));
    }

    /** GET */
    public static Callback.Cancelable get(String url, Callback.CommonCallback callback) {
        // The String-typed wrapper makes xUtils deliver the body as text, which is passed on
        // unchanged, so callback must expect a String.
        return x.http().get(new RequestParams(ServerAddress.rewrite(url)), asString(callback));
    }

    /** POST */
    public static Callback.Cancelable post(RequestParams params, Callback.CommonCallback callback) {
        return x.http().post(params, asString(callback));
    }

    /** POST 到 URL */
    public static Callback.Cancelable post(String url, Callback.CommonCallback callback) {
        // Sends a POST with no body parameters.
        return x.http().post(new RequestParams(ServerAddress.rewrite(url)), asString(callback));
    }

    public static Callback.Cancelable send(String url, Callback.CommonCallback callback) {
        // GET, as are request and execute with a String url.
        return get(url, callback);
    }

    public static Callback.Cancelable send(RequestParams params, Callback.CommonCallback callback) {
        // POST, as are request, execute and sendRequest with RequestParams.
        return post(params, callback);
    }

    public static Callback.Cancelable request(String url, Callback.CommonCallback callback) {
        return get(url, callback);
    }

    public static Callback.Cancelable request(RequestParams params, Callback.CommonCallback callback) {
        return post(params, callback);
    }

    public static Callback.Cancelable execute(String url, Callback.CommonCallback callback) {
        return get(url, callback);
    }

    public static Callback.Cancelable execute(RequestParams params, Callback.CommonCallback callback) {
        return post(params, callback);
    }

    public static Callback.Cancelable sendRequest(RequestParams params, Callback.CommonCallback callback) {
        return post(params, callback);
    }

    /** 下载文件到 path */
    public static Callback.Cancelable download(String url, String path, final Callback.ProgressCallback callback) {
        RequestParams params = new RequestParams(ServerAddress.rewrite(url));
        params.setSaveFilePath(path);
        // Keeps the exact path instead of letting xUtils choose another name.
        params.setAutoRename(false);
        // The File-typed wrapper makes xUtils save the body at path and report the file. Each
        // event is forwarded as is, so callback must expect a File in onSuccess.
        return x.http().get(params, new Callback.ProgressCallback<File>() {
            @Override
            public void onWaiting() {
                callback.onWaiting();
            }

            @Override
            public void onStarted() {
                callback.onStarted();
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                callback.onLoading(total, current, isDownloading);
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(File result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callback.onError(ex, isOnCallback);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                callback.onCancelled(cex);
            }

            @Override
            public void onFinished() {
                callback.onFinished();
            }
        });
    }

    /** 回调统一按字符串读取返回数据 */
    private static Callback.CommonCallback<String> asString(final Callback.CommonCallback callback) {
        // Forwards all four events one-to-one; only the declared result type changes.
        return new Callback.CommonCallback<String>() {
            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(String result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callback.onError(ex, isOnCallback);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                callback.onCancelled(cex);
            }

            @Override
            public void onFinished() {
                callback.onFinished();
            }
        };
    }
}
