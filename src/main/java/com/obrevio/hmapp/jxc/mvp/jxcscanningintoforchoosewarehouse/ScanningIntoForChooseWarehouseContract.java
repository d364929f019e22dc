/*
 * Declares the view and presenter pair for choosing a warehouse, optionally filtered by name and
 * warehouse type. The page index and size come from the caller as strings, and the view receives
 * the list with a refresh flag or a stop signal.
 */
package com.obrevio.hmapp.jxc.mvp.jxcscanningintoforchoosewarehouse;

import com.obrevio.hmapp.commonlibrary.base.mvp.BasePresenter;
import com.obrevio.hmapp.commonlibrary.base.mvp.BaseView;
import com.obrevio.hmapp.jxc.entity.ChooseWarehouseBean;

import java.util.List;

public interface ScanningIntoForChooseWarehouseContract {
    interface View extends BaseView {

        void showDataToRecyView(boolean isFrush, List<ChooseWarehouseBean> beanList);

        void stopRefreshAndLoad();
    }

    abstract class Presenter extends BasePresenter<View> {


        public abstract void getWareHouseList(boolean isFrush, String pageIndex, String pageSize, String storeHouseName, String type);
    }
}
