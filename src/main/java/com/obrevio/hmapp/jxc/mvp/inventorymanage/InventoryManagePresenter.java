/*
 * Fetches the stock list for whatever page the caller names, keeping no page counter of its own.
 * It may show a loading dialog first and then hands the model's list to the view. When the list is
 * null or the request fails, it stops the indicators and dismisses the dialog instead.
 */
package com.obrevio.hmapp.jxc.mvp.inventorymanage;

import com.obrevio.hmapp.commonlibrary.http.MyHttpException;
import com.obrevio.hmapp.commonlibrary.http.ResultBean;
import com.obrevio.hmapp.commonlibrary.http.callback.ResultListBeanCallback;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.InventoryManageBean;

import java.util.List;

public class InventoryManagePresenter extends InventoryManageContract.Presenter {
    private final InventoryManageModle mInventoryManageModle;

    public InventoryManagePresenter() {
        this.mInventoryManageModle = new InventoryManageModle();
    }

    /**
     * @param pageIndex   当前页码
     * @param pageSize    条数
     * @param productName 筛选货物名
     * @param isLoading   是否显示加载
     */
    @Override
    public void getInventoryManageList(boolean isRefresh, String pageIndex, String pageSize, String productName, boolean isLoading) {
        try {
            // The dialog is shown only when isLoading is true; on a non-null list only
            // showDataToRecyView is called, so closing the dialog then is up to the view.
            if (isLoading){
                getView().showLoading(R.string.jxc_main_init_account_info, false);
            }
            mInventoryManageModle.getInventoryList(pageIndex, pageSize, productName, new ResultListBeanCallback<InventoryManageBean>(InventoryManageBean.class, getView()) {
                @Override
                public void onResultSuccess(ResultBean result) {
                    super.onResultSuccess(result);
                    // Whether data arrived is judged only by a non-null list; a null list takes
                    // the same path as a failure.
                    List<InventoryManageBean> inventoryManageBeanList = (List<InventoryManageBean>) result.getData();
                    if (inventoryManageBeanList!=null){
                        getView().showDataToRecyView(isRefresh, inventoryManageBeanList);
                    }else {
                        getView().stopRefreshAndLoad();
                        getView().dismissLoading();
                    }

                }

                @Override
                public void onResultFailure(MyHttpException e) {
                    super.onResultFailure(e);
                    getView().stopRefreshAndLoad();
                    getView().dismissLoading();
                }
            });
        } catch (Exception e) {
            // Exceptions from building or sending the request are logged and the refresh and load
            // indicators stop.
            e.printStackTrace();
            getView().stopRefreshAndLoad();
        }
    }
}
