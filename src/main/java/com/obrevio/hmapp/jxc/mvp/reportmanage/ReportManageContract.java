/*
 * Declares the report screen's contract. The presenter loads one page of purchase or sales report
 * rows, and the view receives them with a refresh flag and can be told to stop its refresh
 * indicators.
 */
package com.obrevio.hmapp.jxc.mvp.reportmanage;

import com.obrevio.hmapp.commonlibrary.base.mvp.BasePresenter;
import com.obrevio.hmapp.commonlibrary.base.mvp.BaseView;
import com.obrevio.hmapp.jxc.entity.ReportManagePurchaseBean;

import java.util.List;

public interface ReportManageContract {

    interface View extends BaseView {
        void showDataToRecyView(boolean isRefresh, List<ReportManagePurchaseBean> data);

        void stopRefreshAndLoad();
    }


    /**
     * Both loaders take the page index and size as strings and pass them on unchanged; isDialog
     * only controls whether a loading dialog is shown first.
     */
    abstract class Presenter extends BasePresenter<View> {

        /***
         * 采购
         * @param pageIndex 第几页
         * @param pageSize 每页显示多少数据
         * @param replenishmentCode 查询单号
         */
        public abstract void getReportManagePurchaseList(boolean isRefresh, final String pageIndex, final String pageSize, String replenishmentCode, String beginTime, String endTime, boolean isDialog);

        /***
         * 订单
         * @param pageIndex 第几页
         * @param pageSize 每页显示多少数据
         * @param replenishmentCode 查询单号
         */
        public abstract void getReportManageSalesList(boolean isRefresh, final String pageIndex, final String pageSize, String replenishmentCode, String beginTime, String endTime, boolean isDialog);

    }
}
