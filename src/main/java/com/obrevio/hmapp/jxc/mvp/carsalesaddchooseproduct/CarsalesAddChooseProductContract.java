/*
 * Declares the view and presenter pair for the car sales product-choosing screen; neither adds
 * members to its base type.
 */
package com.obrevio.hmapp.jxc.mvp.carsalesaddchooseproduct;

import com.obrevio.hmapp.commonlibrary.base.mvp.BasePresenter;
import com.obrevio.hmapp.commonlibrary.base.mvp.BaseView;

public interface CarsalesAddChooseProductContract {

    interface  View extends BaseView {

    }

    abstract class  Presenter extends BasePresenter<View> {

    }

}
