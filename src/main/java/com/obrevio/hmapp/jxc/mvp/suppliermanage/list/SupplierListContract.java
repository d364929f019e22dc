/*
 * Pairs a supplier list presenter, which loads keyword-filtered pages and deletes a row by its
 * position, with a view that is handed the whole list each time it changes.
 */
package com.obrevio.hmapp.jxc.mvp.suppliermanage.list;

import com.obrevio.hmapp.commonlibrary.base.mvp.BasePresenter;
import com.obrevio.hmapp.commonlibrary.base.mvp.BaseView;
import com.obrevio.hmapp.jxc.entity.SupplierBean;

import java.util.List;

public interface SupplierListContract {

    abstract class Presenter extends BasePresenter<SupplierListContract.View> {
        public abstract void getData(boolean isRefresh,String keyword);
        public abstract void delete(int position);
    }

    interface View extends BaseView{
        void setAdapter(List<SupplierBean> supplierListBean);
    }
}
