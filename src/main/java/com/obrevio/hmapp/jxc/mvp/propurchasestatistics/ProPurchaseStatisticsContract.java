/*
 * Defines the two sides of the product purchase/sales statistics screen: the presenter loads one
 * page of results for a set of filters, and the view receives either the rows or a signal to stop
 * its indicators.
 */
package com.obrevio.hmapp.jxc.mvp.propurchasestatistics;

import com.obrevio.hmapp.commonlibrary.base.mvp.BasePresenter;
import com.obrevio.hmapp.commonlibrary.base.mvp.BaseView;
import com.obrevio.hmapp.jxc.entity.ProPurchaseStatisticsBean;

import java.util.List;

/**
 * 商品采购/销售总统计
 */

public interface ProPurchaseStatisticsContract {
    interface View extends BaseView {
        /**
         * isLoadMore tells the view whether mList follows the rows already shown or replaces them.
         */
        void showDataToView(List<ProPurchaseStatisticsBean> mList, boolean isLoadMore);
        void stopRefreshAndLoad();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void isLoadMore(boolean isLoadMore,
                                        String keyWords,
                                        String beginTime,
                                        String endTime,
                                        String orderType,
                                        String subordinateMemberId);
    }
}
