/*
 * Pairs a reconciliation detail view, which receives SupplierReconciliationDetailsBean rows plus a
 * flag saying whether to append them, with a presenter whose isLoadMore method loads the first or
 * next page for a supplier id.
 */
package com.obrevio.hmapp.jxc.mvp.supplierReconciliationDetails;

import com.obrevio.hmapp.commonlibrary.base.mvp.BasePresenter;
import com.obrevio.hmapp.commonlibrary.base.mvp.BaseView;
import com.obrevio.hmapp.jxc.entity.SupplierReconciliationDetailsBean;

import java.util.List;

public interface SupplierReconciliationDetailsContract {
    interface View extends BaseView {
        void showDataToView(List<SupplierReconciliationDetailsBean> data, boolean isLoadMore);

        void stopRefreshAndLoad();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void isLoadMore(boolean isLoadMore, String supplierId);
    }
}
