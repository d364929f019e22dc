/*
 * Declares the view and presenter for picking products for a sales order: the presenter loads
 * keyword-filtered pages, and the view shows them and ends its refresh or load-more state.
 */
package com.obrevio.hmapp.jxc.mvp.chooseproductforsalesorder;

import com.obrevio.hmapp.commonlibrary.base.mvp.BasePresenter;
import com.obrevio.hmapp.commonlibrary.base.mvp.BaseView;
import com.obrevio.hmapp.jxc.entity.ChooseProductBean;

import java.util.List;

/**
 * Des：销售开单-选择商品
 */
public interface ChooseProductsalesorderContract  {

    interface View extends BaseView {
        void showDataToRecyView(boolean isRefresh, List<ChooseProductBean> resultBeanList);

        void stopRefreshAndLoad();
    }

    abstract class Presenter extends BasePresenter<ChooseProductsalesorderContract.View> {

        /**
         * Takes no storehouse argument; only the keyword filters the list.
         */
        public abstract void getCommodityList(boolean isRefresh, String index, String pageSize, String keyWords);

    }
}
