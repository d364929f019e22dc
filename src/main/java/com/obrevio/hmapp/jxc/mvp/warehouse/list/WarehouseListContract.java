/*
 * Pairs the warehouse list view, which is handed the list to show, with a presenter that loads
 * warehouses page by page under a filter condition and deletes one by its list position.
 */
package com.obrevio.hmapp.jxc.mvp.warehouse.list;

import com.obrevio.hmapp.commonlibrary.base.mvp.BasePresenter;
import com.obrevio.hmapp.commonlibrary.base.mvp.BaseView;
import com.obrevio.hmapp.jxc.entity.WarehouseBean;

import java.util.List;

public interface WarehouseListContract {
    interface View extends BaseView {
    void setAdapter(List<WarehouseBean> children);
	}

	public abstract class Presenter extends BasePresenter<WarehouseListContract.View> {

		public abstract void getData(boolean isRefresh, String condition) ;

		public abstract void delete(int position) ;
	}
}
