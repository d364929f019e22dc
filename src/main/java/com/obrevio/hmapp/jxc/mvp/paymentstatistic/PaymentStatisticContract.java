/*
 * Defines how the payment statistics list and its presenter talk. The presenter loads the first
 * page or the next one for the given filters. The view shows the rows or stops its refresh state.
 */
package com.obrevio.hmapp.jxc.mvp.paymentstatistic;

import com.obrevio.hmapp.commonlibrary.base.mvp.BasePresenter;
import com.obrevio.hmapp.commonlibrary.base.mvp.BaseView;
import com.obrevio.hmapp.jxc.entity.ReceiptStatisticsBean;

import java.util.List;

public interface PaymentStatisticContract {

    abstract class Presenter extends BasePresenter<View> {
        /**
         * false restarts at the first page and true asks for the page after the last one
         * requested. The filters are passed through unchanged.
         */
        public abstract void isLoadMore(boolean isLoadMore, String orderNo, String createBeginTime, String createEndTime, String status);
    }

    interface View extends BaseView {
        void showDataToView(List<ReceiptStatisticsBean> list, boolean isLoadMore);

        void stopRefreshAndLoad();
    }
}
