/*
 * Loads one page of suppliers for the view. It can show a loading dialog, then asks SupplierModle
 * for the page. On any result, the callback first stops the view's refresh and load-more
 * indicators, then hands a non-null list to showDataToRecyView. The isLoadMore flag is captured by
 * the anonymous callback and returned to the view unchanged. Each failure path (a failed result, a
 * null list, a failed request or an exception while sending) ends with the indicators stopped and
 * the loading dialog dismissed.
 */
package com.obrevio.hmapp.jxc.mvp.supplier;

import com.obrevio.hmapp.commonlibrary.http.MyHttpException;
import com.obrevio.hmapp.commonlibrary.http.ResultBean;
import com.obrevio.hmapp.commonlibrary.http.callback.ResultListBeanCallback;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.SupplierBean;

import java.util.List;

public class SupplierPresenter extends SupplierContract.Presenter {
    private final SupplierModle mInventoryManageModle;

    public SupplierPresenter() {
        mInventoryManageModle = new SupplierModle();
    }


    @Override
    public void getSupplierList(boolean isLoadMore, String pageIndex, String pageSize, String keyWords,boolean isLoadingProgress) {
        try {
            // When isLoadingProgress is false no dialog is shown, and only the list's own refresh
            // or load-more indicator reflects the request.
            if (isLoadingProgress) {
                getView().showLoading(R.string.jxc_main_init_account_info, false);
            }
            mInventoryManageModle.getScanningNoHaveOrderList(pageIndex, pageSize, keyWords, new ResultListBeanCallback(SupplierBean.class) {

                @Override
                public void onResultSuccess(ResultBean resultBean) {
                    super.onResultSuccess(resultBean);
                    SupplierPresenter.this.getView().stopRefreshAndLoad();
                    // When the result reports failure, no data is delivered and only
                    // dismissLoading is called.
                    if (resultBean.isSuccess()) {
                        // The cast assumes the data holds SupplierBean items, matching the class
                        // given to the callback's constructor.
                        List<SupplierBean> list = (List<SupplierBean>) resultBean.getData();
                        if (list != null) {
                            SupplierPresenter.this.getView().showDataToRecyView(isLoadMore, list);
                        } else {
                            SupplierPresenter.this.getView().dismissLoading();
                        }
                    } else {
                        SupplierPresenter.this.getView().dismissLoading();
                    }
                }

                @Override
                public void onResultFailure(MyHttpException e) {
                    super.onResultFailure(e);
                    SupplierPresenter.this.getView().stopRefreshAndLoad();
                    SupplierPresenter.this.getView().dismissLoading();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            getView().stopRefreshAndLoad();
            getView().dismissLoading();
        }
    }

}
