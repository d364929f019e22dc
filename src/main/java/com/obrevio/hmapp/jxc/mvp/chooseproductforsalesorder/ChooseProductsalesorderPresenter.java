/*
 * Loads one page of sales-order products. It opens a loading dialog and requests the page through
 * the model. When the reply arrives, it ends the list's refresh or load-more state, and passes the
 * products to the view only if the result reports success. isRefresh is only forwarded, so the
 * view can replace or append. If building the request throws, the catch prints the trace, closes
 * the dialog and stops the refresh state.
 */
package com.obrevio.hmapp.jxc.mvp.chooseproductforsalesorder;

import com.obrevio.hmapp.commonlibrary.http.MyHttpException;
import com.obrevio.hmapp.commonlibrary.http.ResultBean;
import com.obrevio.hmapp.commonlibrary.http.callback.ResultListBeanCallback;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.ChooseProductBean;

import java.util.List;

public class ChooseProductsalesorderPresenter extends ChooseProductsalesorderContract.Presenter {
    /**
     * Created once per presenter and reused for every page request.
     */
    private final ChooseProductsalesorderModle commodityManageModel;

    public ChooseProductsalesorderPresenter() {
        commodityManageModel = new ChooseProductsalesorderModle();
    }

    @Override
    public void getCommodityList(final boolean isRefresh, String index, String pageSize, String keyWords) {
        try {
            getView().showLoading(R.string.jxc_main_init_account_info, false);
            commodityManageModel.getCommodityMangeList(index, pageSize, keyWords, new ResultListBeanCallback(ChooseProductBean.class, getView()) {
                @Override
                public void onResultSuccess(ResultBean resultBean) {
                    super.onResultSuccess(resultBean);
                    // The data is handed over before stopRefreshAndLoad, so the list is updated
                    // before its indicator ends; a result that reports failure leaves the list
                    // unchanged.
                    if (resultBean.isSuccess()) {
                        List<ChooseProductBean> mList = (List<ChooseProductBean>) resultBean.getData();
                        ChooseProductsalesorderPresenter.this.getView().showDataToRecyView(isRefresh, mList);
                    }
                    ChooseProductsalesorderPresenter.this.getView().stopRefreshAndLoad();
                }

                @Override
                public void onResultFailure(MyHttpException e) {
                    super.onResultFailure(e);
                    ChooseProductsalesorderPresenter.this.getView().stopRefreshAndLoad();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            getView().dismissLoading();
            getView().stopRefreshAndLoad();
        }
    }
}
