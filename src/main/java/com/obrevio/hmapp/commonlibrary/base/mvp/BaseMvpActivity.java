/*
 * Binds one presenter to a screen for the screen's lifetime and gives it default BaseView
 * behaviour: a shared loading dialog, toasts and finish. The presenter comes from createPresenter
 * during onCreate, and its destroy runs after the activity's own onDestroy.
 */
package com.obrevio.hmapp.commonlibrary.base.mvp;

import android.os.Bundle;

import com.obrevio.hmapp.commonlibrary.base.BaseActivity;
import com.obrevio.hmapp.sdklibrary.util.ToastUtil;
import com.obrevio.hmapp.sdklibrary.view.LoadDialog;

/**
 * MVP Activity 基类：在 super.onCreate 中创建并绑定 presenter（createPresenter 可返回 null）。
 * P 的上界不带视图类型：有的页面的 presenter 与视图来自不同的 Contract。
 */
public abstract class BaseMvpActivity<P extends BasePresenter, V extends BaseView> extends BaseActivity implements BaseView {

    protected P mPresenter;

    public abstract P createPresenter();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs inside super.onCreate, so for a subclass that calls super first, onViewAttched
        // runs before that subclass has set its layout or found its views.
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView((V) this);
            mPresenter.onViewAttched((V) this, savedInstanceState);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.destroy();
        }
    }

    @Override
    public void showLoading(int stringRes) {
        LoadDialog.show(this, stringRes);
    }

    @Override
    public void showLoading(int stringRes, boolean cancelable) {
        LoadDialog.show(this, stringRes, cancelable);
    }

    @Override
    public void dismissLoading() {
        LoadDialog.dismiss(this);
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showMessage(msg);
    }

    @Override
    public void finishPage() {
        finish();
    }
}
