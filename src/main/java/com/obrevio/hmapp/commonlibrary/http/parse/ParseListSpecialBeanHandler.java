/*
 * Checks the response's code field instead of mapping the response to a bean. Code "0" passes the
 * raw response object to onResultSuccess unchanged. Any other code shows msg as a toast, closes
 * the loading dialog and reports a MyHttpException carrying that code and message.
 */
package com.obrevio.hmapp.commonlibrary.http.parse;

import android.util.Log;

import com.obrevio.hmapp.commonlibrary.http.MyHttpException;
import com.obrevio.hmapp.sdklibrary.http.response.DisposeDataCallback;
import com.obrevio.hmapp.sdklibrary.util.AppUtils;
import com.obrevio.hmapp.sdklibrary.util.ToastUtil;
import com.obrevio.hmapp.sdklibrary.view.LoadDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按返回的code字段判断成功与否的处理类，成功时把原始数据交给调用方
 */

public abstract class ParseListSpecialBeanHandler implements DisposeDataCallback {

    private final String CONTENT_KEY = "result";

    private Class<?> cls;

    public ParseListSpecialBeanHandler() {
    }

    @Override
    public void onSuccess(Object o) {
        Log.i("http", o.toString());
        try {
            JSONObject obj = new JSONObject(o.toString());
            // A missing code or msg, or a non-numeric code, raises JSONException and ends as code
            // 25 through onFailure.
            if (obj.getString("code").equals("0")) {
                onResultSuccess(o);
            } else {
                ToastUtil.showMessage(obj.getString("msg"));
                LoadDialog.dismiss(AppUtils.getAppContext());
                onFailure(new MyHttpException(obj.getInt("code"), obj.getString("msg")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            onFailure(e);
        }

    }

    @Override
    public void onFailure(Object o) {
        // Exceptions thrown by onResultFailure are printed and swallowed here, while those from
        // onResultSuccess are not caught.
        try {
            if (o instanceof MyHttpException) {
                onResultFailure((MyHttpException) o);
            } else {
                onResultFailure(new MyHttpException(25, "网络连接失败"));
            }
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    public abstract void onResultSuccess(Object result);

    public abstract void onResultFailure(MyHttpException myHttpException);

}
