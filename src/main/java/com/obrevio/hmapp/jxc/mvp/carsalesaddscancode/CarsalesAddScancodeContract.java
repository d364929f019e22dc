/*
 * Pairs an empty view interface with an abstract presenter bound to that view type; neither adds
 * any members.
 */
package com.obrevio.hmapp.jxc.mvp.carsalesaddscancode;

import com.obrevio.hmapp.commonlibrary.base.mvp.BasePresenter;
import com.obrevio.hmapp.commonlibrary.base.mvp.BaseView;

public interface CarsalesAddScancodeContract {

    interface View extends BaseView{

    }

    abstract class Presenter extends BasePresenter<View> {

    }

}
