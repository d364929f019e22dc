package com.obrevio.hmapp.commonlibrary.base.mvp;

import android.os.Bundle;

/**
 * MVP presenter 基类：BaseMvpActivity 在 onCreate 中绑定视图，在 onDestroy 中调用 destroy。
 * 视图在销毁后仍保留，晚到的网络回调调用 getView() 不会得到 null。
 */
public abstract class BasePresenter<V extends BaseView> {

    private V mView;

    void attachView(V view) {
        mView = view;
    }

    public V getView() {
        return mView;
    }

    public void onViewAttched(V view, Bundle savedInstanceState) {
    }

    public void destroy() {
    }
}
