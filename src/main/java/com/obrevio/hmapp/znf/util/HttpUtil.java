/*
 * Queues Volley requests on the shared queue from HMApplication: url-encoded form POSTs, GETs with
 * query parameters, and POSTs with a JSON body. Each request URL goes through
 * ServerAddress.rewrite just before queuing, after any query string has been added. Form POST and
 * GET responses arrive as text and pass through stringListener, which checks the listener's
 * declared type to decide whether to parse JSON first. The public aliases all reduce to post, get
 * or postJson.
 */
package com.obrevio.hmapp.znf.util;

import android.content.Context;
import android.net.Uri;

import com.android.volley.AuthFailureError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.obrevio.hmapp.znf.HMApplication;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.obrevio.hmapp.sdklibrary.http.ServerAddress;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import java.util.HashMap;
import java.util.Map;

/**
 * Volley 网络请求：表单 POST（加密接口只发字段 "A"）、GET、JSON POST。
 * 表单 POST 与 GET 的回调按其声明的类型得到字符串或 JSONObject。
 */
public class HttpUtil {

    /** 表单 POST，返回字符串 */
    public static void post(Context context, String url, Response.Listener<?> listener,
                            Response.ErrorListener errorListener, Map<String, ?> params) {
        // Values are turned into strings up front, with null becoming "", because Volley form
        // params are strings. This copy is what getParams below returns.
        final Map<String, String> form = new HashMap<String, String>();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                form.put(entry.getKey(), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
            }
        }
        // The rewritten url is used here, not the caller's string.
        StringRequest request = new StringRequest(Request.Method.POST, ServerAddress.rewrite(url), stringListener(listener, errorListener), errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Returns the same map on every call, so Volley encodes exactly the entries copied
                // above.
                return form;
            }
        };
        HMApplication.getHttpQueues().add(request);
    }

    /** GET，参数附在查询串上，返回字符串 */
    public static void get(Context context, String url, Response.Listener<?> listener,
                           Response.ErrorListener errorListener, Map<String, ?> params) {
        // A null or empty map leaves the url unchanged. Otherwise each pair is appended after any
        // query the url already has and encoded by Uri.Builder: {"page": 2} on ".../list" gives
        // ".../list?page=2".
        if (params != null && !params.isEmpty()) {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
            }
            url = builder.build().toString();
        }
        HMApplication.getHttpQueues().add(new StringRequest(Request.Method.GET, ServerAddress.rewrite(url), stringListener(listener, errorListener), errorListener));
    }

    public static void get(Context context, String url, Response.Listener<?> listener,
                           Response.ErrorListener errorListener) {
        get(context, url, listener, errorListener, null);
    }

    public static void getRequest(Context context, String url, Response.Listener<?> listener,
                                  Response.ErrorListener errorListener, Map<String, ?> params) {
        get(context, url, listener, errorListener, params);
    }

    /** JSON POST：参数表作为 JSON 正文，返回 JSONObject */
    public static void postJson(Context context, String url, Response.Listener<? super JSONObject> listener,
                                Response.ErrorListener errorListener, Map<String, ?> params) {
        // A null map sends "{}"; otherwise the map's values go through JSONObject's own wrapping.
        JSONObject body = params == null ? new JSONObject() : new JSONObject(params);
        HMApplication.getHttpQueues().add(new JsonObjectRequest(Request.Method.POST, ServerAddress.rewrite(url), body, jsonListener(listener), errorListener));
    }

    public static void postParams(Context context, String url, Response.Listener<? super JSONObject> listener,
                                  Response.ErrorListener errorListener, Map<String, ?> params) {
        postJson(context, url, listener, errorListener, params);
    }

    /**
     * Same as post, as are the other aliases below except those that pass null params.
     */
    public static void request(Context context, String url, Response.Listener<?> listener,
                               Response.ErrorListener errorListener, Map<String, ?> params) {
        post(context, url, listener, errorListener, params);
    }

    public static void request(Context context, String url, Response.Listener<?> listener,
                               Response.ErrorListener errorListener) {
        post(context, url, listener, errorListener, null);
    }

    public static void postRequest(Context context, String url, Response.Listener<?> listener,
                                   Response.ErrorListener errorListener, Map<String, ?> params) {
        post(context, url, listener, errorListener, params);
    }

    public static void sendRequest(Context context, String url, Response.Listener<?> listener,
                                   Response.ErrorListener errorListener, Map<String, ?> params) {
        post(context, url, listener, errorListener, params);
    }

    public static void sendRequest(Context context, String url, Response.Listener<?> listener,
                                   Response.ErrorListener errorListener) {
        post(context, url, listener, errorListener, null);
    }

    public static void postString(Context context, String url, Response.Listener<?> listener,
                                  Response.ErrorListener errorListener, Map<String, ?> params) {
        post(context, url, listener, errorListener, params);
    }

    public static void requestWithActivity(Context context, String url, Response.Listener<?> listener,
                                           Response.ErrorListener errorListener, Map<String, ?> params) {
        post(context, url, listener, errorListener, params);
    }

    public static void requestWithParams(Context context, String url, Response.Listener<?> listener,
                                         Response.ErrorListener errorListener, Map<String, ?> params) {
        post(context, url, listener, errorListener, params);
    }

    /**
     * 按回调声明的类型交付返回数据：声明为 Response.Listener&lt;JSONObject&gt; 的得到解析后的 JSONObject，其余得到字符串。
     */
    @SuppressWarnings("unchecked")
    private static Response.Listener<String> stringListener(final Response.Listener<?> listener,
                                                           final Response.ErrorListener errorListener) {
        // Any listener not declared for JSONObject is used as a String listener, so it must accept
        // a String.
        if (!wantsJson(listener)) {
            return (Response.Listener<String>) listener;
        }
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                JSONObject json;
                try {
                    json = new JSONObject(response);
                } catch (JSONException e) {
                    // A body that is not a JSON object reaches errorListener as a ParseError and
                    // the listener is not called. With no errorListener, the response is dropped.
                    if (errorListener != null) {
                        errorListener.onErrorResponse(new ParseError(e));
                    }
                    return;
                }
                ((Response.Listener<JSONObject>) listener).onResponse(json);
            }
        };
    }

    private static boolean wantsJson(Response.Listener<?> listener) {
        // Only interfaces that the listener's own class implements directly are checked. An
        // anonymous new Response.Listener<JSONObject>() matches, but a lambda or a class that
        // inherits Listener from a superclass has no type argument here and falls back to String.
        // A null listener throws at this point.
        for (Type type : listener.getClass().getGenericInterfaces()) {
            if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == Response.Listener.class) {
                return ((ParameterizedType) type).getActualTypeArguments()[0] == JSONObject.class;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private static Response.Listener<JSONObject> jsonListener(Response.Listener<? super JSONObject> listener) {
        // Narrows ? super JSONObject to the exact type that JsonObjectRequest takes; any listener
        // that accepts a JSONObject can receive one.
        return (Response.Listener<JSONObject>) listener;
    }
}
