/*
 * Declares the presenter and view roles for the outbound order print details screen. The presenter
 * fetches details by one string key, and the view either shows the resulting bean or is told to
 * stop refreshing.
 */
package com.obrevio.hmapp.jxc.mvp.scanningoutDetailsprient;

import com.obrevio.hmapp.commonlibrary.base.mvp.BasePresenter;
import com.obrevio.hmapp.commonlibrary.base.mvp.BaseView;
import com.obrevio.hmapp.jxc.entity.ScanningOutPrientDetailsBean;

public interface ScanningOutDetailsPrientContract {
    abstract class Presenter extends BasePresenter<View> {
        public abstract void getScanningDetails(String price);
    }

    interface View extends BaseView {
        void showDataToView(ScanningOutPrientDetailsBean scnningintodetailbean);

        void stopRefreshAndLoad();
    }
}
