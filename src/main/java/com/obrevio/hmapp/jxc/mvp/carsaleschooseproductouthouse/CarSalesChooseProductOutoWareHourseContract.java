/*
 * Declares a view that shows a list of GarageManagementBean items and can stop its refresh and
 * load-more indicators, and a presenter that fetches that list. The refresh flag decides whether a
 * loading dialog appears first.
 */
package com.obrevio.hmapp.jxc.mvp.carsaleschooseproductouthouse;

import com.obrevio.hmapp.commonlibrary.base.mvp.BasePresenter;
import com.obrevio.hmapp.commonlibrary.base.mvp.BaseView;
import com.obrevio.hmapp.jxc.entity.GarageManagementBean;

import java.util.List;

public interface CarSalesChooseProductOutoWareHourseContract {

    interface View extends BaseView{

        void showDataToRecyView(List<GarageManagementBean> data);

        void stopRefreshAndLoad();
    }

    abstract class Presenter extends BasePresenter<View> {
        /**
         * 出库车库管理清单
         */
        public abstract void getGarageManagementList(boolean isRefresh);
    }

}
