/*
 * Screen actions a presenter can call: loading dialog, toast and closing the page.
 */
package com.obrevio.hmapp.commonlibrary.base.mvp;

/**
 * MVP 视图的公共操作
 */
public interface BaseView {

    void showLoading(int stringRes);

    void showLoading(int stringRes, boolean cancelable);

    void dismissLoading();

    void showToast(String msg);

    void finishPage();
}
