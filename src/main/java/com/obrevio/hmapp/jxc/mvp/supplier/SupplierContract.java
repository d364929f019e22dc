/*
 * Pairs a supplier list view, which takes pages of SupplierBean items and stops its refresh and
 * load-more indicators, with a presenter that fetches a page by index, size and keywords and
 * passes isLoadMore back so the view can append or replace.
 */
package com.obrevio.hmapp.jxc.mvp.supplier;

import com.obrevio.hmapp.commonlibrary.base.mvp.BasePresenter;
import com.obrevio.hmapp.commonlibrary.base.mvp.BaseView;
import com.obrevio.hmapp.jxc.entity.SupplierBean;

import java.util.List;

/**
 * 供应商管理界面 Contract
 */
public interface SupplierContract {
    interface View extends BaseView {
        void showDataToRecyView(boolean isLoadMore, List<SupplierBean> datas);

        void stopRefreshAndLoad();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void getSupplierList(boolean isLoadMore, String pageIndex, String pageSize, String keyWords,boolean isLoadingProgress);

    }
}
