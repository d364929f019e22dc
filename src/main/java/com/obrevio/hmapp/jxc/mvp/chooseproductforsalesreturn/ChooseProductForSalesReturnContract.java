/*
 * Contract for choosing products for a sales return: the presenter loads keyword-filtered pages,
 * optionally behind a loading dialog, and the view shows each page and ends refresh or load-more.
 */
package com.obrevio.hmapp.jxc.mvp.chooseproductforsalesreturn;

import com.obrevio.hmapp.commonlibrary.base.mvp.BasePresenter;
import com.obrevio.hmapp.commonlibrary.base.mvp.BaseView;
import com.obrevio.hmapp.jxc.entity.ChooseProductBean;

import java.util.List;

/**
 * Des：销售退货-选择商品
 */
public interface ChooseProductForSalesReturnContract {

    interface View extends BaseView {
        void showDataToRecyView(boolean isRefresh, List<ChooseProductBean> resultBeanList);

        void stopRefreshAndLoad();
    }

    abstract class Presenter extends BasePresenter<ChooseProductForSalesReturnContract.View> {

        /**
         * isShowDue decides whether a loading dialog is opened; type is forwarded to the server
         * unchanged.
         */
        public abstract void getCommodityList(boolean isRefresh, String index, String pageSize, String keyWords, boolean isShowDue, String type);

        public abstract void deleteCommodity(int position, String accountId);
    }
}
