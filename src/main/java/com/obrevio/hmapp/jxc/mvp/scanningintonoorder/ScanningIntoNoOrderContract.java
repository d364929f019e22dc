/*
 * Declares the view and presenter pair for a paged, searchable list of ScanningIntoNoOrderBean.
 * The presenter fetches one page and hands it to the view along with the caller's isRefresh flag.
 */
package com.obrevio.hmapp.jxc.mvp.scanningintonoorder;

import com.obrevio.hmapp.commonlibrary.base.mvp.BasePresenter;
import com.obrevio.hmapp.commonlibrary.base.mvp.BaseView;
import com.obrevio.hmapp.jxc.entity.ScanningIntoNoOrderBean;

import java.util.List;

public interface ScanningIntoNoOrderContract {
    interface View extends BaseView {
        void showDataToRecyView(boolean isRefresh, List<ScanningIntoNoOrderBean> data);

        /**
         * Called by the presenter once a request settles, whether it succeeded or failed.
         */
        void stopRefreshAndLoad();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void getScanningIntoNoOrderList(boolean isRefresh, String pageIndex, String pageSize, String keyWords, String createBeginTime, String createEndTime, boolean showLoading);
    }
}
