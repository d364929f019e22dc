/*
 * Declares the view and presenter pair for a single-record detail screen. The presenter takes a
 * gnrOrderID, and the view receives one ScanningIntoNoOrderDetailsBean.
 */
package com.obrevio.hmapp.jxc.mvp.scanningintonoorderdetails;

import com.obrevio.hmapp.commonlibrary.base.mvp.BasePresenter;
import com.obrevio.hmapp.commonlibrary.base.mvp.BaseView;
import com.obrevio.hmapp.jxc.entity.ScanningIntoNoOrderDetailsBean;

public interface ScanningIntoNoOrderDetailsContract {
    interface View extends BaseView {
        void showDataToView(ScanningIntoNoOrderDetailsBean data);

        void stopRefreshAndLoad();
    }

    abstract class Presenter extends BasePresenter<ScanningIntoNoOrderDetailsContract.View> {
        public abstract void getScanningNoOrderIntoDetails(String gnrOrderID);
    }
}
