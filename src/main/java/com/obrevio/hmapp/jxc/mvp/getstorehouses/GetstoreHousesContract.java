/*
 * Declares the view and presenter pair for a paged warehouse list filtered by keyword. The
 * presenter fetches a page, and the view either receives that page, with a flag saying whether to
 * append it, or is told to stop its refresh and load indicators.
 */
package com.obrevio.hmapp.jxc.mvp.getstorehouses;

import com.obrevio.hmapp.commonlibrary.base.mvp.BasePresenter;
import com.obrevio.hmapp.commonlibrary.base.mvp.BaseView;
import com.obrevio.hmapp.jxc.entity.WarehouseBean;

import java.util.List;

public interface GetstoreHousesContract {
    interface View extends BaseView {

        void showDataToView(boolean isLoadMore, List<WarehouseBean> data);

        void stopRefreshAndLoad();
    }

    abstract class Presenter extends BasePresenter<View> {

        /**
         * 获取仓库列表
         */
        public abstract void getInventoryManageList(boolean isLoadMore, String keywords);
    }
}
