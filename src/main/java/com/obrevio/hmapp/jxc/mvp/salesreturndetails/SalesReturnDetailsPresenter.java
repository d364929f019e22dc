/*
 * Fetches one sales-return order's details. It shows a loading dialog and has
 * SalesReturnDetailsModle post the request with a ResultBeanCallback that maps the reply to
 * ScanningIntoDetailsBean. A non-null result goes to showDataToView; a null result only closes the
 * dialog.
 */
package com.obrevio.hmapp.jxc.mvp.salesreturndetails;

import com.obrevio.hmapp.commonlibrary.http.ResultBean;
import com.obrevio.hmapp.commonlibrary.http.callback.ResultBeanCallback;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.ScanningIntoDetailsBean;

public class SalesReturnDetailsPresenter extends SalesReturnDetailsContract.Presenter {

    private final SalesReturnDetailsModle mScnningIntoDetailModle = new SalesReturnDetailsModle();


    @Override
    public void getScanningIntoDetails(String orderId) {
        try {

            getView().showLoading(R.string.jxc_main_init_account_info, false);
            mScnningIntoDetailModle.getScanningIntoDetailsF(orderId,new ResultBeanCallback(ScanningIntoDetailsBean.class,getView()){
                @Override
                public void onResultSuccess(ResultBean bean) {
                    // The base callback, built with the view, runs first; then getData is cast to
                    // the detail bean.
                    super.onResultSuccess(bean);
                    ScanningIntoDetailsBean scanningIntoDetailsBean = (ScanningIntoDetailsBean)bean.getData();
                    if (scanningIntoDetailsBean != null) {
                        SalesReturnDetailsPresenter.this.getView().showDataToView(scanningIntoDetailsBean);
                    } else {
                        SalesReturnDetailsPresenter.this.getView().dismissLoading();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            getView().dismissLoading();
        }finally {
            // This finally runs as soon as the request is issued or fails to issue, before any
            // reply arrives, so stopRefreshAndLoad does not wait for the data.
            getView().stopRefreshAndLoad();
        }
    }

}
