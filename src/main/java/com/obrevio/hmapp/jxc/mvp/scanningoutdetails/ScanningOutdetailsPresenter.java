/*
 * Fetches pending outbound order details for the scan-out screen. It shows a loading indicator,
 * calls the model with the order id and type, and routes the result to the view. Unlike the print
 * details presenter, it forwards the bean even when it is null, and it overrides the failure
 * callback itself.
 */
package com.obrevio.hmapp.jxc.mvp.scanningoutdetails;

import com.obrevio.hmapp.commonlibrary.http.MyHttpException;
import com.obrevio.hmapp.commonlibrary.http.ResultBean;
import com.obrevio.hmapp.commonlibrary.http.callback.ResultBeanCallback;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.ScanningOutdetailsBean;

/**
 * 扫码出库详情Presenter
 *
 */
public class ScanningOutdetailsPresenter extends ScanningOutdetailsContract.Presenter {
    private final ScanningOutdetailsModle mModel;
    public ScanningOutdetailsPresenter() {
        mModel = new ScanningOutdetailsModle();
    }

    @Override
    public void getScanningOutDetails(String OrderID, String OrderType) {
        try {
            getView().showLoading(R.string.jxc_main_init_account_info, false);
            // The callback is built from the bean class alone, with no view argument, and failures
            // dismiss the loading indicator in the override below.
            mModel.getScanningOutDetails( OrderID, OrderType, new ResultBeanCallback(ScanningOutdetailsBean.class) {
                @Override
                public void onResultSuccess(ResultBean result) {
                    super.onResultSuccess(result);
                    ScanningOutdetailsBean data = (ScanningOutdetailsBean) result.getData();
                    // The data is passed on without a null check, so the view must accept null.
                    getView().showDataToView(data);
                }

                @Override
                public void onResultFailure(MyHttpException e) {
                    super.onResultFailure(e);
                    getView().dismissLoading();

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            getView().dismissLoading();
        }finally {
            // Stops the refresh and load-more indicators whether the model call returned or threw.
            getView().stopRefreshAndLoad();
        }
    }
}
