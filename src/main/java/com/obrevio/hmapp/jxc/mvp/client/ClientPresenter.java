/*
 * Runs the supplier-list request for ClientContract.View and turns its outcome into view calls.
 * getSupplierList optionally shows a loading view, asks ClientModle for one page, and in the
 * success callback first ends the refresh or load-more state, then either passes the rows on with
 * the isRefresh flag or dismisses loading. The failure callback and a synchronous exception while
 * building the request both end in stopRefreshAndLoad followed by dismissLoading.
 */
package com.obrevio.hmapp.jxc.mvp.client;

import com.obrevio.hmapp.commonlibrary.http.MyHttpException;
import com.obrevio.hmapp.commonlibrary.http.ResultBean;
import com.obrevio.hmapp.commonlibrary.http.callback.ResultListBeanCallback;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.SupplierBean;

import java.util.List;

public class ClientPresenter extends ClientContract.Presenter {

	/**
	 * Final and set once in the constructor, so every getSupplierList call goes through the same
	 * ClientModle.
	 */
	private final ClientModle mInventoryManageModle;

	public ClientPresenter(){
		mInventoryManageModle = new ClientModle();
	}

	@Override
	public void getSupplierList(final boolean isRefresh, String pageIndex, String pageSize,
								String keyWords, boolean showProgress) {

		try {
			if (showProgress) {
				getView().showLoading(R.string.jxc_main_init_account_info, false);
			}
			// The request is asynchronous, so stopRefreshAndLoad runs in the callbacks
			// once a result arrives.
			mInventoryManageModle.getScanningNoHaveOrderList(pageIndex, pageSize, keyWords,
					new ResultListBeanCallback(SupplierBean.class) {
						@Override
						public void onResultSuccess(ResultBean resultBean) {
							super.onResultSuccess(resultBean);
							ClientPresenter.this.getView().stopRefreshAndLoad();
							// When isSuccess is false or the row list is null, the loading view
							// is dismissed.
							if (resultBean.isSuccess()) {
								// Unchecked cast; the callback was created with SupplierBean.class
								// as its row type.
								List<SupplierBean> rows = (List<SupplierBean>) resultBean.getData();
								if (rows != null){
									ClientPresenter.this.getView().showDataToRecyView(isRefresh, rows);
								}else {
									ClientPresenter.this.getView().dismissLoading();
								}
							} else {
								ClientPresenter.this.getView().dismissLoading();
							}
						}

						@Override
						public void onResultFailure(MyHttpException exception) {
							super.onResultFailure(exception);
							ClientPresenter.this.getView().stopRefreshAndLoad();
							ClientPresenter.this.getView().dismissLoading();
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
			getView().stopRefreshAndLoad();
			getView().dismissLoading();
		}
	}
}
