/*
 * Declares the two roles for the purchase-returns order list. The view renders rows and a total
 * amount, closes the filter drawer and supplies the search text. The presenter pages through
 * results, deletes by row position and keeps a start/end date filter.
 */
package com.obrevio.hmapp.jxc.mvp.purchasereturns.list;

import com.obrevio.hmapp.commonlibrary.base.mvp.BasePresenter;
import com.obrevio.hmapp.commonlibrary.base.mvp.BaseView;
import com.obrevio.hmapp.jxc.entity.PurchaseReturnsOrderListBean;

import java.util.Date;
import java.util.List;

public interface PurchaseReturnsOrderListContract {

    interface View extends BaseView {

        void setAdapter(List<PurchaseReturnsOrderListBean> data);

        void setAmount(String amount);

        String getSearchContent();

        void closeDrawer();
    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void search(boolean isRefresh, String keywords);

        public abstract void delete(int position);

        public abstract boolean setFilterStartDate(Date startDate);

        public abstract boolean setFilterEndDate(Date endDate);

        public abstract void dateSearch();
    }

}
