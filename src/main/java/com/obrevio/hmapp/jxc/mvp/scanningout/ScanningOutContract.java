/*
 * Declares one view and presenter pair covering two paged outbound lists. The have-order list is
 * filtered by keyword only. The no-order list also filters on a creation date range. Each list has
 * its own view method, and both take the caller's isRefresh flag.
 */
package com.obrevio.hmapp.jxc.mvp.scanningout;

import com.obrevio.hmapp.commonlibrary.base.mvp.BasePresenter;
import com.obrevio.hmapp.commonlibrary.base.mvp.BaseView;
import com.obrevio.hmapp.jxc.entity.ScanningOutHaveOrderBean;
import com.obrevio.hmapp.jxc.entity.ScanningOutNoOrderBean;

import java.util.List;

public interface ScanningOutContract {
    interface View extends BaseView {
        /**
         * Receives the inner Data list taken out of ScanningOutHaveOrderBean, not the wrapper bean
         * itself.
         */
        void showDataToRecyView(boolean isRefresh, List<ScanningOutHaveOrderBean.Data> data);

        void stopRefreshAndLoad();

        void showDataToRecyViewByNoOrder(boolean isRefresh, List<ScanningOutNoOrderBean> data);

    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void getScanningOutHaveOrderList(boolean isRefresh, String pageIndex, String pageSize, String keyWords, boolean showLoading);

        public abstract void getScanningOutNoOrderList(boolean isRefresh, String pageIndex, String pageSize, String keyWords, String createBeginTime, String createEndTime, boolean showLoading);
    }
}
