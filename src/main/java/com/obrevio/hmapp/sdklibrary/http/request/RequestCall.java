/*
 * Wraps an OkHttp Call that has already been issued; the wrapper only holds it.
 */
package com.obrevio.hmapp.sdklibrary.http.request;

import okhttp3.Call;

/**
 * 一次已发出的请求
 */
public class RequestCall {

    private final Call mCall;

    public RequestCall(Call call) {
        mCall = call;
    }
}
