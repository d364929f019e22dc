/*
 * Pairs the sales-order list screen with its presenter: getSaleOrderList fetches a page, and the
 * answer comes back through showDataToRecyView and stopRefreshAndLoad, plus loading calls
 * inherited from BaseView.
 */
package com.obrevio.hmapp.jxc.mvp.salesorderlist;

import com.obrevio.hmapp.commonlibrary.base.mvp.BasePresenter;
import com.obrevio.hmapp.commonlibrary.base.mvp.BaseView;
import com.obrevio.hmapp.jxc.entity.SalesListBean;

import java.util.List;

public interface SalesOrderListContract {

    interface View extends BaseView {

        /**
         * totalAmount arrives as the raw string read from the reply's totalAmount field.
         */
        void showDataToRecyView(boolean isRefresh, List<SalesListBean> beanList,String totalAmount);

        void stopRefreshAndLoad();
    }


    abstract class Presenter extends BasePresenter<View> {
        public abstract void getSaleOrderList(boolean isRefresh,String PageIndex, String PageSize, String Status, String Condition, String CreateBeginTime, String CreateEndTime, boolean isShowProgress);
    }
}
