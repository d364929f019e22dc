/*
 * Declares the view and presenter pair for the stock list. The caller supplies page index, page
 * size and a product-name filter as strings, plus flags for refresh and for showing a loading
 * dialog, and the view receives the list or a stop signal.
 */
package com.obrevio.hmapp.jxc.mvp.inventorymanage;

import com.obrevio.hmapp.commonlibrary.base.mvp.BasePresenter;
import com.obrevio.hmapp.commonlibrary.base.mvp.BaseView;
import com.obrevio.hmapp.jxc.entity.InventoryManageBean;

import java.util.List;

public interface InventoryManageContract {
    interface View extends BaseView {
        void showDataToRecyView(boolean isRefresh, List<InventoryManageBean> beanList);

        void stopRefreshAndLoad();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void getInventoryManageList(boolean isRefresh, String pageIndex, String pageSize, String productName,boolean isLoading);
    }
}
