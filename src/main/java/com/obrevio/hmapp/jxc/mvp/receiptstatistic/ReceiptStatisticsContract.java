/*
 * Defines how the receipt statistics screen and its presenter talk to each other. The presenter
 * fetches one page of receipt records and hands it to the view, or tells the view to stop its
 * refresh and load indicators.
 */
package com.obrevio.hmapp.jxc.mvp.receiptstatistic;

import com.obrevio.hmapp.commonlibrary.base.mvp.BasePresenter;
import com.obrevio.hmapp.commonlibrary.base.mvp.BaseView;
import com.obrevio.hmapp.jxc.entity.ReceiptStatisticsBean;

import java.util.List;

/**
 * MVP接口类
 */
public interface ReceiptStatisticsContract {

    interface View extends BaseView {

        /**
         * 显示数据
         *
         * @param data
         * @param isLoadMore
         */
        void showDataToView(List<ReceiptStatisticsBean> data, boolean isLoadMore);

        /**
         * 停止上拉下拉刷新状态
         */
        void stopRefreshAndLoad();
    }


    /**
     * Implementations keep the page counter themselves, so the view only says whether it wants the
     * next page or a fresh first page, plus the search filters.
     */
    abstract class Presenter extends BasePresenter<View> {
        /**
         * 1.加载更多
         * 2.搜索
         *
         * @param isLoadMore
         * @param orderNo
         * @param createBeginTime
         * @param createEndTime
         * @param status
         */
        public abstract void isLoadMore(final boolean isLoadMore, String orderNo, String createBeginTime, String createEndTime, String status);
    }
}
