/*
 * Loads the GarageManagementBean list through the model and pushes it to the view. A refresh first
 * shows a loading dialog. On success the callback casts the response data to a list and passes it
 * to showDataToRecyView. A failed response, or an exception thrown while building the request,
 * dismisses the dialog and stops the view's refresh and load indicators.
 */
package com.obrevio.hmapp.jxc.mvp.carsaleschooseproductouthouse;

import com.obrevio.hmapp.commonlibrary.http.MyHttpException;
import com.obrevio.hmapp.commonlibrary.http.ResultBean;
import com.obrevio.hmapp.commonlibrary.http.callback.ResultListBeanCallback;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.GarageManagementBean;

import java.util.List;

public class CarSalesChooseProductOutoWareHoursePresent extends CarSalesChooseProductOutoWareHourseContract.Presenter {
    private CarSalesChooseProductOutoWareHourseModel mInventoryManageModle = new CarSalesChooseProductOutoWareHourseModel();

    @Override
    public void getGarageManagementList(boolean isRefresh) {
        try{
            if (isRefresh) {
                getView().showLoading(R.string.jxc_main_init_account_info, false);
            }
            mInventoryManageModle.getGarageManagementList(new ResultListBeanCallback(GarageManagementBean.class){
                @Override
                public void onResultSuccess(ResultBean bean) {
                    super.onResultSuccess(bean);
                    // The cast is unchecked; the data is a list of this type because the callback
                    // was built with GarageManagementBean.class.
                    List<GarageManagementBean> data  = (List<GarageManagementBean>)(bean.getData());
                    getView().showDataToRecyView(data);
                }

                @Override
                public void onResultFailure(MyHttpException e) {
                    super.onResultFailure(e);
                    getView().dismissLoading();
                    getView().stopRefreshAndLoad();
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
            getView().dismissLoading();
            getView().stopRefreshAndLoad();
        }
    }
}
