/*
 * Defines the view and presenter pair for picking products on a retail return; the presenter loads
 * a page and hands it to showDataToRecyView.
 */
package com.obrevio.hmapp.jxc.mvp.retailreturnproduct;

import com.obrevio.hmapp.commonlibrary.base.mvp.BasePresenter;
import com.obrevio.hmapp.commonlibrary.base.mvp.BaseView;
import com.obrevio.hmapp.jxc.entity.ChooseProductBean;

import java.util.List;

public interface RetailReturnProductContract {
    interface View extends BaseView {
        /**
         * 展示列表展示数据
         *
         */

        void showDataToRecyView(boolean isRefresh,List<ChooseProductBean> mlist);

        void stopRefreshAndLoad();
    }

    abstract class Presenter extends BasePresenter<View> {
        /**
         * index is zero-based, since the model adds one before sending it.
         */
        public abstract void getCommodityList(boolean isRefresh, String index, String size, String condition);
    }
}
