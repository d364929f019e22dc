/*
 * Loads one page of products. It opens a blocking loading dialog and asks the model for the page.
 * When the asynchronous reply arrives, the callback closes the dialog and ends the list's refresh
 * or load-more state. If the result reports success, it also passes the product list to the view.
 * isRefresh is only forwarded, so the view can tell a replacement page from an appended one. A
 * success reply, a failure reply and an exception while building the request all close the dialog
 * and stop the refresh state.
 */
package com.obrevio.hmapp.jxc.mvp.chooseproductfornooredroutlibrary;

import com.obrevio.hmapp.commonlibrary.http.MyHttpException;
import com.obrevio.hmapp.commonlibrary.http.ResultBean;
import com.obrevio.hmapp.commonlibrary.http.callback.ResultListBeanCallback;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.ChooseProductBean;

import java.util.List;

/**
 * Des：无单出库-选择商品
 */
public class ChooseProductForNoOrderOutLibraryPresenter extends ChooseProductForNoOrderOutLibraryContract.Presenter {
    /**
     * Created once in the constructor and reused for every page request.
     */
    private final ChooseProductForNoOrderOutLibraryModle commodityManageModel;

    public ChooseProductForNoOrderOutLibraryPresenter() {
        commodityManageModel = new ChooseProductForNoOrderOutLibraryModle();
    }

    @Override
    public void getCommodityList(final boolean isRefresh, String index, String pageSize, String keyWords, String storeHouseId) {
        try {
            getView().showLoading(R.string.jxc_main_init_account_info, false);
            // The callback is built with ChooseProductBean.class, which is why getData() is cast
            // to a list of that type below.
            commodityManageModel.getCommodityMangeList(index, pageSize, keyWords, storeHouseId, new ResultListBeanCallback(ChooseProductBean.class, getView()) {
                @Override
                public void onResultSuccess(ResultBean resultBean) {
                    super.onResultSuccess(resultBean);
                    ChooseProductForNoOrderOutLibraryPresenter.this.getView().dismissLoading();
                    ChooseProductForNoOrderOutLibraryPresenter.this.getView().stopRefreshAndLoad();
                    // A reply that arrives but reports failure still ends the loading states, yet
                    // leaves the shown list as it was.
                    if (resultBean.isSuccess()) {
                        List<ChooseProductBean> mList = (List<ChooseProductBean>) resultBean.getData();
                        ChooseProductForNoOrderOutLibraryPresenter.this.getView().showDataToRecyView(isRefresh, mList);
                    }
                }

                @Override
                public void onResultFailure(MyHttpException e) {
                    super.onResultFailure(e);
                    ChooseProductForNoOrderOutLibraryPresenter.this.getView().dismissLoading();
                    ChooseProductForNoOrderOutLibraryPresenter.this.getView().stopRefreshAndLoad();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Ends the loading dialog and refresh state when the request could not be issued.
            getView().dismissLoading();
            getView().stopRefreshAndLoad();
        }
    }
}
