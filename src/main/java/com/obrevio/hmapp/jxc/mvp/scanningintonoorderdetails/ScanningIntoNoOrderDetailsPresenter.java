/*
 * Shows a loading dialog, requests one record by gnrOrderID and hands a non-null result to
 * showDataToView. A null result or an exception while sending only closes the dialog.
 */
package com.obrevio.hmapp.jxc.mvp.scanningintonoorderdetails;

import com.obrevio.hmapp.commonlibrary.http.ResultBean;
import com.obrevio.hmapp.commonlibrary.http.callback.ResultBeanCallback;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.ScanningIntoNoOrderDetailsBean;

public class ScanningIntoNoOrderDetailsPresenter extends ScanningIntoNoOrderDetailsContract.Presenter {
    private final ScanningIntoNoOrderDetailsModle mScnningIntoDetailModle = new ScanningIntoNoOrderDetailsModle();

    @Override
    public void getScanningNoOrderIntoDetails(String gnrOrderID) {
        try {
            getView().showLoading(R.string.jxc_main_init_account_info, false);
            // Unlike the list presenters, this one passes the view into ResultBeanCallback and
            // overrides no onResultFailure, so failed replies go to the base callback.
            mScnningIntoDetailModle.getScanningIntoNoOrderDetails(gnrOrderID, new ResultBeanCallback(ScanningIntoNoOrderDetailsBean.class, getView()) {
                @Override
                public void onResultSuccess(ResultBean resultBean) {
                    super.onResultSuccess(resultBean);
                    ScanningIntoNoOrderDetailsBean data = (ScanningIntoNoOrderDetailsBean) resultBean.getData();
                    if (data!=null){
                        getView().showDataToView(data);
                    }else {
                        getView().dismissLoading();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            getView().dismissLoading();
        }finally {
            getView().stopRefreshAndLoad();
        }

    }
}
