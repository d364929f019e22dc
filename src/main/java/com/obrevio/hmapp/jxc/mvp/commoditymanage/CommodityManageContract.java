/*
 * Declares the commodity list contract: the presenter loads pages with a search condition and
 * deletes a commodity by id, and the view shows pages, is told which row position was deleted, and
 * ends refreshing or loading.
 */
package com.obrevio.hmapp.jxc.mvp.commoditymanage;

import com.obrevio.hmapp.commonlibrary.base.mvp.BasePresenter;
import com.obrevio.hmapp.commonlibrary.base.mvp.BaseView;
import com.obrevio.hmapp.jxc.entity.CommodityManageBean;

import java.util.List;

public interface CommodityManageContract {
	interface View extends BaseView {

		void showDataToRecyView(boolean isRefresh, List<CommodityManageBean> rows);

		void deleteCustomerSuccess(int position);

		void stopRefreshAndLoad();

	}

	abstract class Presenter extends BasePresenter<View> {
		//获取商品列表
		public abstract void getCommodityList(boolean isRefresh, String pageIndex, String pageSize, String condition, boolean showProgress);

		//删除商品
		public abstract void deleteCommodity(int position, String id);
	}
}
