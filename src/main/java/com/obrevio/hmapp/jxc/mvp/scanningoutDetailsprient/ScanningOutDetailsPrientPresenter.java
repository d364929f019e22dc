/*
 * Drives the outbound order print details screen. It shows a loading indicator, asks the model for
 * the order details, and passes a non-null bean to the view. The model is created once in the
 * constructor and reused on every call.
 */
package com.obrevio.hmapp.jxc.mvp.scanningoutDetailsprient;

import com.obrevio.hmapp.commonlibrary.http.ResultBean;
import com.obrevio.hmapp.commonlibrary.http.callback.ResultBeanCallback;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.ScanningOutPrientDetailsBean;

/**
 * 出库单打印详情 控制层
 *
 */
public class ScanningOutDetailsPrientPresenter extends ScanningOutDetailsPrientContract.Presenter {
    private final ScanningOutDetailsPrientModel mScnningIntoDetailModle;

    public ScanningOutDetailsPrientPresenter() {
        mScnningIntoDetailModle = new ScanningOutDetailsPrientModel();
    }

    @Override
    public void getScanningDetails(String price) {
        try {
            getView().showLoading(R.string.jxc_main_init_account_info, false);
            // The callback is built with the bean class and the view. On success the data is cast
            // to ScanningOutPrientDetailsBean, so the result must carry that type.
            mScnningIntoDetailModle.getScanningIntoNoOrderDetails(price, new ResultBeanCallback(ScanningOutPrientDetailsBean.class, getView()) {
                @Override
                public void onResultSuccess(ResultBean result) {
                    super.onResultSuccess(result);
                    ScanningOutPrientDetailsBean data = (ScanningOutPrientDetailsBean) result.getData();
                    // A null payload only dismisses the loading indicator, and the view is given
                    // nothing to show.
                    if (data != null) {
                        getView().showDataToView(data);
                    }else{
                        getView().dismissLoading();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            getView().dismissLoading();
        }finally {
            // Runs whether the model call returned or threw, so the refresh and load-more
            // indicators are stopped on both paths.
            getView().stopRefreshAndLoad();
        }
    }
}
