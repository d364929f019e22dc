/*
 * Declares the supplier reconciliation contract. The presenter loads the first or next page for a
 * keyword. The view either shows a page, told whether to append it, or stops its refresh and load
 * indicators.
 */
package com.obrevio.hmapp.jxc.mvp.supplierreconciliation;

import com.obrevio.hmapp.commonlibrary.base.mvp.BasePresenter;
import com.obrevio.hmapp.commonlibrary.base.mvp.BaseView;
import com.obrevio.hmapp.jxc.entity.SupplierReconciliationBean;

import java.util.List;

/**
 * 供应商对账单接口
 */

public interface SupplierReconciliationContract {
    abstract class Presenter extends BasePresenter<View>{
        public abstract void isLoadMore(boolean isLoadMore,String keyWords);
    }
    interface View extends BaseView{
        //显示数据的视图
        void showDataToView(List<SupplierReconciliationBean> list, boolean isLoadMore);
        void stopRefreshAndLoad();
    }
}
