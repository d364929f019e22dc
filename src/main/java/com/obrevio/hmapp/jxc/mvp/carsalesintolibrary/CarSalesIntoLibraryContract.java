/*
 * Contract whose view only adds a way to stop refresh and load indicators; the presenter declares
 * nothing.
 */
package com.obrevio.hmapp.jxc.mvp.carsalesintolibrary;

import com.obrevio.hmapp.commonlibrary.base.mvp.BasePresenter;
import com.obrevio.hmapp.commonlibrary.base.mvp.BaseView;

public interface CarSalesIntoLibraryContract {
    interface View extends BaseView {
        void stopRefreshAndLoad();
    }

    abstract class Presenter extends BasePresenter<View> {

    }
}
