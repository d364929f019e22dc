/*
 * Loads one page of products for a sales return. A loading dialog opens only when isShowDue is
 * true. The model sends the request. On either reply, the callback closes the dialog and ends the
 * list's refresh or load-more state. On a successful result, it also gives the product list and
 * the isRefresh flag to the view.
 */
package com.obrevio.hmapp.jxc.mvp.chooseproductforsalesreturn;

import com.obrevio.hmapp.commonlibrary.http.MyHttpException;
import com.obrevio.hmapp.commonlibrary.http.ResultBean;
import com.obrevio.hmapp.commonlibrary.http.callback.ResultListBeanCallback;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.ChooseProductBean;

import java.util.List;

/**
 * Des：销售退货-选择商品
 */
public class ChooseProductForSalesReturnPresenter extends ChooseProductForSalesReturnContract.Presenter {
    /**
     * Made once in the constructor; each page load reuses it.
     */
    private final ChooseProductForSalesReturnModel commodityManageModel;

    public ChooseProductForSalesReturnPresenter() {
        commodityManageModel = new ChooseProductForSalesReturnModel();
    }

    @Override
    public void getCommodityList(final boolean isRefresh, String index, String pageSize, String keyWords, boolean isShowDue, String type) {
        try {
            // With isShowDue false no dialog is opened, but both callbacks still call
            // dismissLoading and stopRefreshAndLoad.
            if (isShowDue) {
                getView().showLoading(R.string.jxc_main_init_account_info, false);
            }
            // This callback is given only the bean class, not the view; getData() is cast to a
            // list of ChooseProductBean.
            commodityManageModel.getCommodityMangeList(index, pageSize, keyWords, type, new ResultListBeanCallback(ChooseProductBean.class) {
                @Override
                public void onResultSuccess(ResultBean resultBean) {
                    super.onResultSuccess(resultBean);
                    ChooseProductForSalesReturnPresenter.this.getView().dismissLoading();
                    ChooseProductForSalesReturnPresenter.this.getView().stopRefreshAndLoad();
                    // A reply that reports failure ends the loading states but leaves the list as
                    // it was.
                    if (resultBean.isSuccess()) {
                        List<ChooseProductBean> mList = (List<ChooseProductBean>) resultBean.getData();
                        ChooseProductForSalesReturnPresenter.this.getView().showDataToRecyView(isRefresh, mList);
                    }
                }

                @Override
                public void onResultFailure(MyHttpException e) {
                    super.onResultFailure(e);
                    // Closes the dialog on a failed response. Success dismisses it above.
                    ChooseProductForSalesReturnPresenter.this.getView().dismissLoading();
                    ChooseProductForSalesReturnPresenter.this.getView().stopRefreshAndLoad();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Dismisses only when sending fails synchronously.
            getView().dismissLoading();
        }
    }

    @Override
    public void deleteCommodity(int position, String accountId) {
    }
}
