/*
 * Loads the warehouse list for the selection screen. Each call shows a loading dialog, asks the
 * model for the caller's page with the name and type filters, and passes a non-null successful
 * list to the view. A null list, a transport failure or an exception while building the request
 * dismisses the dialog instead. The finally block stops the refresh and load indicators once the
 * model call returns, whether or not it threw.
 */
package com.obrevio.hmapp.jxc.mvp.jxcscanningintoforchoosewarehouse;

import com.obrevio.hmapp.commonlibrary.http.MyHttpException;
import com.obrevio.hmapp.commonlibrary.http.ResultBean;
import com.obrevio.hmapp.commonlibrary.http.callback.ResultListBeanCallback;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.ChooseWarehouseBean;

import java.util.List;

public class ScanningIntoForChooseWarehousePresenter extends ScanningIntoForChooseWarehouseContract.Presenter {
    private final ScanningIntoForChooseWarehouseModle mModle;

    public ScanningIntoForChooseWarehousePresenter() {
        this.mModle = new ScanningIntoForChooseWarehouseModle();
    }

    @Override
    public void getWareHouseList(boolean isFrush, String pageIndex, String pageSize, String storeHouseName, String type) {
        try {
            getView().showLoading(R.string.jxc_main_init_account_info, false);
            mModle.getWareHouseList(pageIndex, pageSize, storeHouseName, type, new ResultListBeanCallback<ChooseWarehouseBean>(ChooseWarehouseBean.class) {
                @Override
                public void onResultSuccess(ResultBean result) {
                    super.onResultSuccess(result);
                    // A failed result dismisses the loading dialog.
                    if (result.isSuccess()) {
                        List<ChooseWarehouseBean> chooseWarehouseBeans = (List<ChooseWarehouseBean>) result.getData();
                        //显示在页面上
                        if (chooseWarehouseBeans != null) {
                            // On this path the dialog is left for the view to close; only the
                            // other branches dismiss it here.
                            getView().showDataToRecyView(isFrush, chooseWarehouseBeans);
                        } else {
                            getView().dismissLoading();
                        }
                    } else {
                        getView().dismissLoading();
                    }

                }

                @Override
                public void onResultFailure(MyHttpException e) {
                    super.onResultFailure(e);
                    getView().dismissLoading();
                }
            });
        } catch (Exception e) {
            // This catches, among others, the NumberFormatException the model throws for a
            // non-numeric page index.
            e.printStackTrace();
            getView().dismissLoading();
        } finally {
            // Runs when the model call returns, on both the normal and the exception path,
            // independent of either callback.
            getView().stopRefreshAndLoad();
        }
    }
}
