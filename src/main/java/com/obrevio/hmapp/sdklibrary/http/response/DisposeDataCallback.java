/*
 * The two callbacks through which a request reports its outcome, each typed as a plain Object.
 */
package com.obrevio.hmapp.sdklibrary.http.response;

/**
 * 请求结果回调：onSuccess 收到原始响应内容，onFailure 收到失败原因
 */
public interface DisposeDataCallback {

    void onSuccess(Object responseObj);

    void onFailure(Object reasonObj);
}
