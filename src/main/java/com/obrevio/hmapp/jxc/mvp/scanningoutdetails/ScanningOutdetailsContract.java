/*
 * Declares the roles for the scan-out details screen. The presenter takes an order id and an order
 * type, and the view receives a ScanningOutdetailsBean or is told to stop refreshing and loading.
 */
package com.obrevio.hmapp.jxc.mvp.scanningoutdetails;

import com.obrevio.hmapp.commonlibrary.base.mvp.BasePresenter;
import com.obrevio.hmapp.commonlibrary.base.mvp.BaseView;
import com.obrevio.hmapp.jxc.entity.ScanningOutdetailsBean;

/**
 * 扫码出库详情Contract
 *
 */

public interface ScanningOutdetailsContract {

    abstract class Presenter extends BasePresenter<View> {

        /**
         * 获取待出库单详情
         */
        public abstract void getScanningOutDetails(String OrderId, String OrderType);
    }

    interface View extends BaseView {
        void showDataToView(ScanningOutdetailsBean scanningIntoBean );

        void stopRefreshAndLoad();

    }
}
