/*
 * Pairs a view that receives pages of supplier rows and ends refresh or load-more with a presenter
 * that fetches one page by index, size and keywords, optionally showing progress.
 */
package com.obrevio.hmapp.jxc.mvp.client;

import com.obrevio.hmapp.commonlibrary.base.mvp.BasePresenter;
import com.obrevio.hmapp.commonlibrary.base.mvp.BaseView;
import com.obrevio.hmapp.jxc.entity.SupplierBean;

import java.util.List;

public interface ClientContract {
	interface View extends BaseView {

		void showDataToRecyView(boolean isRefresh, List<SupplierBean> rows);

		void stopRefreshAndLoad();

	}

	abstract class Presenter extends BasePresenter<View> {

		public abstract void getSupplierList(boolean isRefresh, String pageIndex, String pageSize,
											 String keyWords, boolean showProgress);
	}

}
