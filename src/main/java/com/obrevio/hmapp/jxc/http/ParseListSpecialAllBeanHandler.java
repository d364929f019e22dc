package com.obrevio.hmapp.jxc.http;

import android.util.Log;

import com.obrevio.hmapp.commonlibrary.http.MyHttpException;
import com.obrevio.hmapp.sdklibrary.http.response.DisposeDataCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据上下文处理类
 */
public abstract class ParseListSpecialAllBeanHandler implements DisposeDataCallback {

    // 提示内容所对应的JSONKey
    private final String CONTENT_KEY = "result";


    private Class<?> cls;


    @Override
    public void onSuccess(Object responseObj) {
        // Throws on a null response before the try block, so that case also reaches no callback.
        Log.i("http", responseObj.toString());
        // The parsed object is thrown away; a response that is not a JSON object ends in the
        // failure callback.
        try {
            // 仅校验返回数据是否为JSONObject格式
            new JSONObject(responseObj.toString());
            onResultSuccess(responseObj);
        } catch (JSONException e) {
            // 此处没有JSONObject数据（即{...}格式数据）
            e.printStackTrace();
            onFailure(e);
        }

    }

    @Override
    public void onFailure(Object errorObject) {
        // The catch also takes exceptions thrown by the subclass's onResultFailure, which are then
        // only printed.
        try {
            if (errorObject instanceof MyHttpException) { // 业务异常类型：HttpException
                onResultFailure((MyHttpException) errorObject);
            } else { // 其它异常
                // Any non-business error, such as a transport failure, becomes code 25 with a
                // generic message, so callers always get a MyHttpException.
                MyHttpException exception = new MyHttpException(25,
                        "网络连接失败");
                onResultFailure(exception);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 成功时执行
     *
     * @param responseObj
     */
    public abstract void onResultSuccess(Object responseObj);

    /**
     * 失败时执行
     *
     * @param exception 业务异常
     */
    public abstract void onResultFailure(MyHttpException exception);


}
