/*
 * Requests the garages that match a name and passes the data list from the result straight to the
 * view. On a request failure, or on an exception while sending, it dismisses loading and stops
 * refresh/load.
 */
package com.obrevio.hmapp.jxc.mvp.garagemanagement;

import com.obrevio.hmapp.commonlibrary.http.MyHttpException;
import com.obrevio.hmapp.commonlibrary.http.ResultBean;
import com.obrevio.hmapp.commonlibrary.http.callback.ResultListBeanCallback;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.GarageManagementBean;

import java.util.List;

public class GarageManagementPresent extends GarageManagementContract.Presenter {

    /**
     * Created once per presenter and reused for every list request.
     */
    private GarageManagementModel mInventoryManageModle;
    public GarageManagementPresent() {
        mInventoryManageModle = new GarageManagementModel();
    }
    @Override
    public void getGarageManagementList(String name,boolean mIsShowLoading) {
        try {
            if (mIsShowLoading) {
                getView().showLoading(R.string.jxc_main_init_account_info, false);
            }
            // The callback is built with only the bean class, without the view.
            mInventoryManageModle.getGarageManagementList(name, new ResultListBeanCallback(GarageManagementBean.class) {
                @Override
                public void onResultSuccess(ResultBean result) {
                    super.onResultSuccess(result);
                    List data = (List) result.getData();
                    // The view receives whatever list getData returns, with no further check in
                    // this method.
                    getView().showDataToRecyView(data);

                }

                @Override
                public void onResultFailure(MyHttpException e) {
                    // super runs first, so the base failure handling happens before the view is
                    // reset.
                    super.onResultFailure(e);
                    getView().dismissLoading();
                    getView().stopRefreshAndLoad();
                }

            });

        } catch (Exception e) {
            // The model method declares throws Exception, so a failure while building or sending
            // ends here with the same reset.
            e.printStackTrace();
            getView().dismissLoading();
            getView().stopRefreshAndLoad();
        }
    }

}
