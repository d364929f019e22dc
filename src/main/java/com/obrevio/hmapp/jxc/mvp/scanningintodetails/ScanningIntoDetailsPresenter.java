/*
 * Fetches one order's storage details by id and type. It shows a loading dialog and posts through
 * ScanningIntoDetailsModle with a ResultBeanCallback typed to ScanningIntoDetailsBean. A non-null
 * result goes to showDataToView; otherwise the dialog is closed.
 */
package com.obrevio.hmapp.jxc.mvp.scanningintodetails;

import com.obrevio.hmapp.commonlibrary.http.ResultBean;
import com.obrevio.hmapp.commonlibrary.http.callback.ResultBeanCallback;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.ScanningIntoDetailsBean;

public class ScanningIntoDetailsPresenter extends ScanningIntoDetailsContract.Presenter {

    private final ScanningIntoDetailsModle mScnningIntoDetailModle = new ScanningIntoDetailsModle();


    @Override
    public void getScanningIntoDetails(String orderId, String orderType) {
        try {

            getView().showLoading(R.string.jxc_main_init_account_info, false);
            mScnningIntoDetailModle.getScanningIntoDetailsF(orderId, orderType,new ResultBeanCallback(ScanningIntoDetailsBean.class,getView()){
                @Override
                public void onResultSuccess(ResultBean bean) {
                    // The base callback, given the view, handles the result first, and the cast
                    // that follows depends on that callback's typing.
                    super.onResultSuccess(bean);
                    ScanningIntoDetailsBean scanningIntoDetailsBean = (ScanningIntoDetailsBean)bean.getData();
                    if (scanningIntoDetailsBean != null) {
                        ScanningIntoDetailsPresenter.this.getView().showDataToView(scanningIntoDetailsBean);
                    } else {
                        ScanningIntoDetailsPresenter.this.getView().dismissLoading();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            getView().dismissLoading();
        }finally {
            // This runs right after the request is issued or fails to issue, so stopRefreshAndLoad
            // comes before any reply.
            getView().stopRefreshAndLoad();
        }
    }

}
