/*
 * Turns the raw DisposeDataCallback into a typed list result: each onSuccess or onFailure builds a
 * fresh ParseListBeanHandler for mClass and forwards its outcome to onResultSuccess or
 * onResultFailure here. Both constructors need the element class. Subclasses override the two
 * result methods; an override that skips super also skips closing the view's loading dialog. On
 * failure the error text is shown, through the view when one was given, otherwise through
 * ToastUtil.
 */
package com.obrevio.hmapp.commonlibrary.http.callback;

import com.obrevio.hmapp.commonlibrary.base.mvp.BaseView;
import com.obrevio.hmapp.commonlibrary.http.MyHttpException;
import com.obrevio.hmapp.commonlibrary.http.ResultBean;
import com.obrevio.hmapp.commonlibrary.http.parse.ParseListBeanHandler;
import com.obrevio.hmapp.sdklibrary.http.response.DisposeDataCallback;
import com.obrevio.hmapp.sdklibrary.util.ToastUtil;

import java.util.List;

/**
 * 返回 result 为数组的回调：按 ParseListBeanHandler 解析成 ResultBean<List<T>>；
 * 传入视图时，成功或失败都会先关闭视图的等待框
 */
public class ResultListBeanCallback<T> implements DisposeDataCallback {

    private Class<T> mClass;
    private BaseView mView;

    public ResultListBeanCallback(Class<T> clazz) {
        mClass = clazz;
    }

    public ResultListBeanCallback(Class<T> clazz, BaseView view) {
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
    private ParseListBeanHandler parser() {
        // A new handler per call means no parsing state is carried from one response to the next.
        return new ParseListBeanHandler(mClass) {
            @Override
            public void onResultSuccess(ResultBean t) {
                ResultListBeanCallback.this.onResultSuccess(t);
            }

            @Override
            public void onResultFailure(MyHttpException myHttpException) {
                ResultListBeanCallback.this.onResultFailure(myHttpException);
            }
        };
    }

    public void onResultSuccess(ResultBean<List<T>> result) {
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
