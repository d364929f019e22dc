/*
 * Turns the raw DisposeDataCallback into a typed result: each onSuccess or onFailure builds a
 * fresh ParseBeanHandler for mClass and forwards its parsed outcome to onResultSuccess or
 * onResultFailure here. Subclasses override those two; an override that skips super also skips
 * closing the view's loading dialog. On failure the base shows the error text, through the view's
 * toast when a view was given, otherwise through ToastUtil.
 */
package com.obrevio.hmapp.commonlibrary.http.callback;

import com.obrevio.hmapp.commonlibrary.base.mvp.BaseView;
import com.obrevio.hmapp.commonlibrary.http.MyHttpException;
import com.obrevio.hmapp.commonlibrary.http.ResultBean;
import com.obrevio.hmapp.commonlibrary.http.parse.ParseBeanHandler;
import com.obrevio.hmapp.sdklibrary.http.response.DisposeDataCallback;
import com.obrevio.hmapp.sdklibrary.util.ToastUtil;

/**
 * 返回 result 为对象的回调：按 ParseBeanHandler 解析成 ResultBean<T>；
 * 传入视图时，成功或失败都会先关闭视图的等待框
 */
public class ResultBeanCallback<T> implements DisposeDataCallback {

    private Class<T> mClass;
    private BaseView mView;

    public ResultBeanCallback() {
    }

    public ResultBeanCallback(Class<T> clazz) {
        mClass = clazz;
    }

    public ResultBeanCallback(BaseView view) {
        mView = view;
    }

    public ResultBeanCallback(Class<T> clazz, BaseView view) {
        mClass = clazz;
        mView = view;
    }

    @Override
    public void onSuccess(Object responseObj) {
        parser().onSuccess(responseObj);
    }

    @Override
    public void onFailure(Object reasonObj) {
        parser().onFailure(reasonObj);
    }

    @SuppressWarnings("unchecked")
    private ParseBeanHandler parser() {
        // A new handler per call means no parsing state is carried from one response to the next.
        return new ParseBeanHandler(mClass) {
            @Override
            public void onResultSuccess(ResultBean t) {
                ResultBeanCallback.this.onResultSuccess(t);
            }

            @Override
            public void onResultFailure(MyHttpException myHttpException) {
                ResultBeanCallback.this.onResultFailure(myHttpException);
            }
        };
    }

    public void onResultSuccess(ResultBean<T> result) {
        if (mView != null) {
            mView.dismissLoading();
        }
    }

    /**
     * The exception's message is shown as is.
     */
    public void onResultFailure(MyHttpException e) {
        if (mView != null) {
            mView.dismissLoading();
            mView.showToast(e.getMessage());
        } else {
            ToastUtil.showMessage(e.getMessage());
        }
    }
}
