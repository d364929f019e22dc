/*
 * Defines the view and presenter pair for the paged retail return list; the presenter fetches a
 * page and answers with either showDataToView or stopRefreshAndLoad.
 */
package com.obrevio.hmapp.jxc.mvp.retailreturn;

import com.obrevio.hmapp.commonlibrary.base.mvp.BasePresenter;
import com.obrevio.hmapp.commonlibrary.base.mvp.BaseView;
import com.obrevio.hmapp.jxc.entity.RetailReturnBean;

import java.util.List;

public interface RetailReturnContract {
    interface View extends BaseView {
        /**
         * 展示列表展示数据
         */

        void showDataToView(List<RetailReturnBean> SaleReturnBeans, String total, boolean isLoadMore);

        void stopRefreshAndLoad();
    }

    abstract class Presenter extends BasePresenter<View> {


        /**
         * isLoadMore true asks for the next page, false restarts from the first page.
         */
        public abstract void isLoadMore(boolean isLoadMore, String keyWords, String startTime, String endTime);
    }
}
