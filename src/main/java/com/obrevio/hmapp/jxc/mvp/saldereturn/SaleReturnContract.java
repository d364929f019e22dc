/*
 * Defines the view and presenter pair for the paged wholesale return list, with deletion of one
 * record by ID.
 */
package com.obrevio.hmapp.jxc.mvp.saldereturn;

import com.obrevio.hmapp.commonlibrary.base.mvp.BasePresenter;
import com.obrevio.hmapp.commonlibrary.base.mvp.BaseView;
import com.obrevio.hmapp.jxc.entity.SaleReturnBean;

import java.util.List;

public interface SaleReturnContract {
    interface View extends BaseView {
        /**
         * 展示列表展示数据
         */

        void showDataToView(List<SaleReturnBean> SaleReturnBeans, String total, boolean isLoadMore);

        void stopRefreshAndLoad();

        void deleteResult(int position);
    }

    abstract class Presenter extends BasePresenter<View> {


        public abstract void isLoadMore(boolean isLoadMore, String keyWords, String startTime, String endTime);

        /**
         * position is not sent to the server; it is carried back to deleteResult so the view knows
         * which row to remove.
         */
        public abstract void deleteSaleReturn(String id, int position);
    }
}
