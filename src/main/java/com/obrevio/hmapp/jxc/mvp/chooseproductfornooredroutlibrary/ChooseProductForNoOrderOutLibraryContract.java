/*
 * Pairs a view that shows pages of selectable products and ends its refresh or load-more state
 * with a presenter that fetches those pages by keyword and storehouse.
 */
package com.obrevio.hmapp.jxc.mvp.chooseproductfornooredroutlibrary;

import com.obrevio.hmapp.commonlibrary.base.mvp.BasePresenter;
import com.obrevio.hmapp.commonlibrary.base.mvp.BaseView;
import com.obrevio.hmapp.jxc.entity.ChooseProductBean;

import java.util.List;

/**
 * Des：无单出库-选择商品
 */
public interface ChooseProductForNoOrderOutLibraryContract {

    interface View extends BaseView {
        void showDataToRecyView(boolean isRefresh, List<ChooseProductBean> resultBeanList);

        void stopRefreshAndLoad();
    }

    abstract class Presenter extends BasePresenter<ChooseProductForNoOrderOutLibraryContract.View> {

        /**
         * index is the zero-based page the caller tracks; the model sends it to the server as a
         * one-based page number.
         */
        public abstract void getCommodityList(boolean isRefresh, String index, String pageSize, String keyWords, String storeHouseId);

    }
}
