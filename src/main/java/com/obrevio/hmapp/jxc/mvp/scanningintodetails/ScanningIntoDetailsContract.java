/*
 * Pairs the detail screen for an order awaiting storage with its presenter, which loads the order
 * by id and order type and delivers it through showDataToView.
 */
package com.obrevio.hmapp.jxc.mvp.scanningintodetails;

import com.obrevio.hmapp.commonlibrary.base.mvp.BasePresenter;
import com.obrevio.hmapp.commonlibrary.base.mvp.BaseView;
import com.obrevio.hmapp.jxc.entity.ScanningIntoDetailsBean;

public interface ScanningIntoDetailsContract {

    interface View extends BaseView {

        void showDataToView(ScanningIntoDetailsBean bean);

        void stopRefreshAndLoad();
    }


    abstract class Presenter extends BasePresenter<View> {
        public abstract void getScanningIntoDetails(String OrderID,String OrderType);
    }
}
