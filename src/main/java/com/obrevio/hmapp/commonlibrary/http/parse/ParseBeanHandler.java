/*
 * Turns a JSON response into a ResultBean and hands it to the subclass through onResultSuccess, or
 * reports a MyHttpException through onResultFailure. When a class is given, the object under
 * "result" is parsed again into that class and stored with setData. Failure codes are 23 for
 * unparsable JSON or a null parse, 24 when onResultSuccess throws, and 25 for a transport failure
 * that is not already a MyHttpException.
 */
package com.obrevio.hmapp.commonlibrary.http.parse;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.obrevio.hmapp.commonlibrary.http.MyHttpException;
import com.obrevio.hmapp.commonlibrary.http.ResultBean;
import com.obrevio.hmapp.sdklibrary.http.response.DisposeDataCallback;

import java.lang.reflect.Type;

/**
 * json转bean对象处理类
 */

public abstract class ParseBeanHandler implements DisposeDataCallback {

    private final String CONTENT_KEY = "result";

    private Class<?> cls;

    public ParseBeanHandler() {
    }

    /**
     * With the no-argument constructor, cls stays null and data is left as Gson filled it.
     */
    public ParseBeanHandler(Class<?> clazz) {
        this.cls = clazz;
    }

    @Override
    public void onSuccess(final Object o) {

        // This outer try swallows anything that escapes the inner handling, including a null
        // response or an exception thrown by onResultFailure.
        try {
            Log.i("http", o.toString());
            ResultBean result;
            try {
                Gson mGson = new Gson();
                Type type = new TypeToken<ResultBean>() {
                }.getType();

                result = mGson.fromJson(o.toString(), type);
                if (cls != null) {
                    JsonParser mJsonParser = new JsonParser();
                    JsonObject obj = mJsonParser.parse(o.toString()).getAsJsonObject();
                    JsonElement mJsonElement = null;
                    mJsonElement = obj.get(CONTENT_KEY);
                    // A result that is absent or not a JSON object, such as an array, leaves data
                    // untouched.
                    if (mJsonElement != null && mJsonElement.isJsonObject()) {
                        result.setData(mGson.fromJson(mJsonElement, cls));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                onResultFailure(new MyHttpException(23, "Json解析失败"));
                return;
            }
            if (result != null) {
                try {
                    onResultSuccess(result);
                } catch (Exception e) {
                    onResultFailure(new MyHttpException(24, "业务执行失败"));
                }
            } else {
                // Gson returns null for empty input, which ends up here.
                onResultFailure(new MyHttpException(23, "Json解析失败"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Object o) {
        if (o instanceof MyHttpException) {
            onResultFailure((MyHttpException) o);
        } else {
            onResultFailure(new MyHttpException(25, "网络连接失败"));
        }
    }

    public abstract void onResultSuccess(ResultBean t);

    public abstract void onResultFailure(MyHttpException myHttpException);

}
