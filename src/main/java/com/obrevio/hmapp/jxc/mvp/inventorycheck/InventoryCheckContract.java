/*
 * Declares the view and presenter pair for a paged list of inventory check orders, filtered by
 * order number and creation time range. The presenter method named isLoadMore does the fetch, and
 * the view gets the list with the append flag or a stop signal.
 */
package com.obrevio.hmapp.jxc.mvp.inventorycheck;

import com.obrevio.hmapp.commonlibrary.base.mvp.BasePresenter;
import com.obrevio.hmapp.commonlibrary.base.mvp.BaseView;
import com.obrevio.hmapp.jxc.entity.InventoryCheckBean;

import java.util.List;

public interface InventoryCheckContract {
    interface View extends BaseView {

        void stopRefreshAndLoad();

        void showDataToView(List<InventoryCheckBean> listData, boolean isLoadMore);
    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void isLoadMore(boolean isLoadMore, String checkOrderNo, String createBeginTime, String createEndTime);
    }
}
