/*
 * Defines how the product-selection screen and its presenter talk. The presenter fetches one page
 * of products for two store-house ids and a search text. The view receives the rows and is told to
 * stop its refresh and load indicators.
 */
package com.obrevio.hmapp.jxc.mvp.newrequisition;

import com.obrevio.hmapp.commonlibrary.base.mvp.BasePresenter;
import com.obrevio.hmapp.commonlibrary.base.mvp.BaseView;
import com.obrevio.hmapp.jxc.entity.ChooseProductBean;

import java.util.List;

public interface NewRequisitionProductContract {
    abstract class Presenter extends BasePresenter<View> {
        public abstract void getCommodityList(boolean isRefresh, String pageIndex, String pageSize, String condition, String storeHouseId, String gnrStoreHouseId);

    }

    interface View extends BaseView {

        void stopRefreshAndLoad();

        /**
         * The presenter passes isRefresh back exactly as it received it, next to the page of rows.
         */
        void showDataToRecyView(boolean isRefresh, List<ChooseProductBean> commodityList);
    }
}
