/*
 * Pairs the customer list screen with its presenter: the presenter loads pages of customers and
 * deletes them, and the view shows rows, ends its refresh/load state or drops a deleted row.
 */
package com.obrevio.hmapp.jxc.mvp.customermanage;

import com.obrevio.hmapp.commonlibrary.base.mvp.BasePresenter;
import com.obrevio.hmapp.commonlibrary.base.mvp.BaseView;
import com.obrevio.hmapp.jxc.entity.CustomerManageBean;

import java.util.List;

public interface CustomerManageContract {

    abstract class Presenter extends BasePresenter<CustomerManageContract.View> {
        /**
         * isRefresh is handed back to showDataToRecyView so the view can tell a refresh from a
         * next-page load.
         */
        public abstract void getCustomerManageList(boolean isRefresh, String pageIndex, String pageSize, String searchData, boolean mIsShowLoading,String customerType);

        /**
         * position is only echoed back through deleteCustomerSuccess, while the request itself
         * uses customerIDList.
         */
        public abstract void deleteCustomer(int position, String customerIDList);
    }

    interface View extends BaseView {
        void showDataToRecyView(boolean isRefresh, List<CustomerManageBean> customerManageBean);

        void stopRefreshAndLoad();

        void deleteCustomerSuccess(int position);


    }
}
