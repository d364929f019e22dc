/*
 * Declares a presenter that fetches one page of products for receiving goods without an order,
 * taking page, size and keywords as strings, and a view that shows rows told whether they replace
 * or extend its list.
 */
package com.obrevio.hmapp.jxc.mvp.chooseproductfornooredrintolibrary;

import com.obrevio.hmapp.commonlibrary.base.mvp.BasePresenter;
import com.obrevio.hmapp.commonlibrary.base.mvp.BaseView;
import com.obrevio.hmapp.jxc.entity.ChooseProductBean;

import java.util.List;

public interface ChooseProductForNoOrderIntoLibraryContract {
    abstract class Presenter extends BasePresenter<View> {
        public abstract void getCommodityList(boolean isRefresh, String pageNumber, String pageSize, String keyWords);
    }

    interface View extends BaseView {
        void showDataToRecyView(boolean isRefresh, List<ChooseProductBean> mDatalists);

        void stopRefreshAndLoad();
    }
}
