/*
 * Drives one product-list load: it shows a loading dialog, asks the model for a page, and on
 * success hands the rows to the view together with isRefresh. Each outcome ends with
 * stopRefreshAndLoad on the view: success, server failure, or an exception while building the
 * request. The presenter keeps no page counter, so the caller supplies pageIndex every time.
 */
package com.obrevio.hmapp.jxc.mvp.newrequisition;

import com.obrevio.hmapp.commonlibrary.http.MyHttpException;
import com.obrevio.hmapp.commonlibrary.http.ResultBean;
import com.obrevio.hmapp.commonlibrary.http.callback.ResultListBeanCallback;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.ChooseProductBean;

import java.util.List;

public class NewRequisitionProductPresenter extends NewRequisitionProductContract.Presenter {

    private NewRequisitionProductModel retailReturnProductModel;

    public NewRequisitionProductPresenter() {
        this.retailReturnProductModel = new NewRequisitionProductModel();
    }

    @Override
    public void getCommodityList(final boolean isRefresh, String pageIndex, String pageSize, String condition, String storeHouseId, String gnrStoreHouseId) {
        // The loading dialog is closed when the response arrives, or at once if the request cannot
        // be issued.
        getView().showLoading(R.string.jxc_main_init_account_info, false);
        try {
            // Both overrides call super first, so the base callback's own handling still runs
            // before the result is used here.
            retailReturnProductModel.getCommodityMangeList(pageIndex, pageSize, condition, storeHouseId, gnrStoreHouseId, new ResultListBeanCallback(ChooseProductBean.class, getView()) {
                @Override
                public void onResultSuccess(ResultBean res) {
                    super.onResultSuccess(res);
                    // A reply without success passes no rows to the view, but the indicators are
                    // still stopped below.
                    if (res.isSuccess()) {
                        List<ChooseProductBean> pageModel = (List<ChooseProductBean>) res.getData();
                        getView().showDataToRecyView(isRefresh, pageModel);
                    }
                    getView().stopRefreshAndLoad();
                }

                @Override
                public void onResultFailure(MyHttpException e) {
                    super.onResultFailure(e);
                    getView().stopRefreshAndLoad();
                }
            });
        } catch (Exception e) {
            // Reached when the request cannot be built, for example when pageIndex is not a
            // number. The dialog was opened above and no callback will run, so it is dismissed
            // here.
            e.printStackTrace();
            getView().dismissLoading();
            getView().stopRefreshAndLoad();
        }
    }
}
