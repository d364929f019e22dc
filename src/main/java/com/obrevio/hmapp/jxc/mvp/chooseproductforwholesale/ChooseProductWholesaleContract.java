/*
 * Contract for choosing products for a wholesale order: the presenter loads pages with an optional
 * loading dialog and a type filter, and the view shows each page.
 */
package com.obrevio.hmapp.jxc.mvp.chooseproductforwholesale;

import com.obrevio.hmapp.commonlibrary.base.mvp.BasePresenter;
import com.obrevio.hmapp.commonlibrary.base.mvp.BaseView;
import com.obrevio.hmapp.jxc.entity.ChooseProductBean;

import java.util.List;

/**
 * Des：批发订单-选择商品
 */
public interface ChooseProductWholesaleContract {

    interface View extends BaseView {
        void showDataToRecyView(boolean isRefresh, List<ChooseProductBean> resultBeanList);

        void stopRefreshAndLoad();
    }

    abstract class Presenter extends BasePresenter<ChooseProductWholesaleContract.View> {

        /**
         * The presenter sends this fourth argument to the model as the search keyword.
         */
        public abstract void getCommodityList(boolean isRefresh, String index, String pageSize, String accountId, boolean isShowDue, String type);

        public abstract void deleteCommodity(int position, String accountId);
    }
}
