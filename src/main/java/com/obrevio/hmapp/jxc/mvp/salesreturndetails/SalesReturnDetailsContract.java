/*
 * Pairs the sales-return detail screen with its presenter, which loads one order by id and
 * delivers it through showDataToView; stopRefreshAndLoad clears the screen's refresh state.
 */
package com.obrevio.hmapp.jxc.mvp.salesreturndetails;

import com.obrevio.hmapp.commonlibrary.base.mvp.BasePresenter;
import com.obrevio.hmapp.commonlibrary.base.mvp.BaseView;
import com.obrevio.hmapp.jxc.entity.ScanningIntoDetailsBean;

public interface SalesReturnDetailsContract {


    interface View extends BaseView {

        void showDataToView(ScanningIntoDetailsBean bean);

        void stopRefreshAndLoad();
    }


    abstract class Presenter extends BasePresenter<View> {
        public abstract void getScanningIntoDetails(String orderId);
    }
}
