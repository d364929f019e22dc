package com.obrevio.hmapp.jxc.mvp.client;

import com.obrevio.hmapp.commonlibrary.http.MyHttpException;
import com.obrevio.hmapp.commonlibrary.http.ResultBean;
import com.obrevio.hmapp.commonlibrary.http.callback.ResultListBeanCallback;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.SupplierBean;

import java.util.List;

public class ClientPresenter extends ClientContract.Presenter {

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
			// The request is asynchronous, so the finally block below runs stopRefreshAndLoad
			// before any result arrives.
			mInventoryManageModle.getScanningNoHaveOrderList(pageIndex, pageSize, keyWords,
					new ResultListBeanCallback(SupplierBean.class) {
						@Override
						public void onResultSuccess(ResultBean resultBean) {
							super.onResultSuccess(resultBean);
							// When isSuccess is false nothing is dismissed here; only a null row
							// list dismisses the loading view.
							if (resultBean.isSuccess()) {
								List<SupplierBean> rows = (List<SupplierBean>) resultBean.getData();
								if (rows != null){
									// A non-null list is handed to the view without dismissing
									// loading here.
									ClientPresenter.this.getView().showDataToRecyView(isRefresh, rows);
								}else {
									ClientPresenter.this.getView().dismissLoading();
								}
							}
						}

						@Override
						public void onResultFailure(MyHttpException exception) {
							super.onResultFailure(exception);
							ClientPresenter.this.getView().dismissLoading();
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
			getView().stopRefreshAndLoad();
			getView().dismissLoading();
		} finally {
			// This always runs, even after the catch block has already stopped refresh and load.
			getView().stopRefreshAndLoad();
		}
	}
}
