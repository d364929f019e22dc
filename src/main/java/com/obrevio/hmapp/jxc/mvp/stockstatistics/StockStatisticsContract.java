/*
 * Declares the roles for the subordinate member stock statistics list. The presenter loads a first
 * or next page filtered by barcode and member id, and the view gets each page along with the
 * loadmore flag.
 */
package com.obrevio.hmapp.jxc.mvp.stockstatistics;

import com.obrevio.hmapp.commonlibrary.base.mvp.BasePresenter;
import com.obrevio.hmapp.commonlibrary.base.mvp.BaseView;
import com.obrevio.hmapp.jxc.entity.StockStaticsBean;

import java.util.List;

/**
 * 下级会员库存统计Contract
 *
 */

public interface StockStatisticsContract {

    abstract class Presenter extends BasePresenter<View> {


        public abstract void isLoadMore(boolean loadmore, String BarCode, String SubordinateMemberID);
    }

    interface View extends BaseView {

        void showDataToView(List<StockStaticsBean> StockStaticsBean, boolean loadmore);

        void stopRefreshAndLoad();
    }
}
