/*
 * Drives the commodity list screen: getCommodityList loads a page through CommodityManageModle and
 * hands the rows to the view, and deleteCommodity removes one commodity by id and reports the row
 * position back on success. Both callbacks are built with the current view besides their handler
 * methods. Loading is shown first, optionally for the list and always for deletion. Any request
 * failure dismisses loading.
 */
package com.obrevio.hmapp.jxc.mvp.commoditymanage;

import com.obrevio.hmapp.commonlibrary.http.MyHttpException;
import com.obrevio.hmapp.commonlibrary.http.ResultBean;
import com.obrevio.hmapp.commonlibrary.http.callback.ResultBeanCallback;
import com.obrevio.hmapp.commonlibrary.http.callback.ResultListBeanCallback;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.CommodityManageBean;

import java.util.List;

public class CommodityManagePresenter extends CommodityManageContract.Presenter {
	/**
	 * Set once in the constructor and shared by both request methods.
	 */
	private CommodityManageModle commodityManageModle;
	public CommodityManagePresenter(){
		commodityManageModle = new CommodityManageModle();
	}

	@Override
	public void getCommodityList(final boolean isRefresh, String pageIndex, String pageSize, String condition, boolean showProgress) {
		try {
			if (showProgress)
			getView().showLoading(R.string.jxc_main_init_account_info,false);
			commodityManageModle.getCommodityMangeList(pageIndex, pageSize, condition,
					new ResultListBeanCallback(CommodityManageBean.class,getView()) {
						@Override
						public void onResultSuccess(ResultBean resultBean) {
							super.onResultSuccess(resultBean);
							// The rows go to the view without an isSuccess test, null included; a
							// failing cast or view call is caught and printed, and the finally
							// block still ends refresh or load-more.
							try{
								List<CommodityManageBean> rows = (List<CommodityManageBean>) resultBean.getData();
								CommodityManagePresenter.this.getView().showDataToRecyView(isRefresh, rows);
							}catch (Exception e){
								e.printStackTrace();
							}finally {
								CommodityManagePresenter.this.getView().stopRefreshAndLoad();
							}

						}

						@Override
						public void onResultFailure(MyHttpException exception) {
							super.onResultFailure(exception);
							CommodityManagePresenter.this.getView().stopRefreshAndLoad();
							CommodityManagePresenter.this.getView().dismissLoading();
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
			getView().stopRefreshAndLoad();
			getView().dismissLoading();
		}
	}

	@Override
	public void deleteCommodity(final int position, String id) {
		try{
			getView().showLoading(R.string.jxc_main_init_account_info,false);
			commodityManageModle.deleteCommodity(id, new ResultBeanCallback(getView()) {
				@Override
				public void onResultSuccess(ResultBean resultBean) {
					super.onResultSuccess(resultBean);
					// When the server refuses, only the loading view is closed and the list is
					// left as it was.
					if(resultBean.isSuccess()){
						CommodityManagePresenter.this.getView().deleteCustomerSuccess(position);
					}else {
						CommodityManagePresenter.this.getView().dismissLoading();
					}
				}

				@Override
				public void onResultFailure(MyHttpException exception) {
					super.onResultFailure(exception);
					CommodityManagePresenter.this.getView().dismissLoading();
				}
			});
		}catch (Exception e){
			e.printStackTrace();
		}
	}
}
