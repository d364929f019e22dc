/*
 * Loads one page of wholesale-order products. A loading dialog is opened only when isShowDue is
 * true. The model sends the request. On either reply, the callback closes the dialog and stops the
 * list's refresh or load-more state. On a successful result, it passes the products and the
 * isRefresh flag to the view.
 */
package com.obrevio.hmapp.jxc.mvp.chooseproductforwholesale;

import com.obrevio.hmapp.commonlibrary.http.MyHttpException;
import com.obrevio.hmapp.commonlibrary.http.ResultBean;
import com.obrevio.hmapp.commonlibrary.http.callback.ResultListBeanCallback;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.ChooseProductBean;

import java.util.List;

public class ChooseProductWholesalePresenter extends ChooseProductWholesaleContract.Presenter {
    /**
     * Built once in the constructor and reused for each request.
     */
    private final ChooseProductWholesaleModle commodityManageModel;

    public ChooseProductWholesalePresenter() {
        commodityManageModel = new ChooseProductWholesaleModle();
    }

    @Override
    public void getCommodityList(final boolean isRefresh, String index, String pageSize, String keyWords, boolean isShowDue, String type) {
        try {
            if (isShowDue) {
                getView().showLoading(R.string.jxc_main_init_account_info, false);
            }
            // keyWords receives the contract's accountId argument and ends up as the Condition
            // search text.
            commodityManageModel.getCommodityMangeList(index, pageSize, keyWords, type, new ResultListBeanCallback(ChooseProductBean.class) {
                @Override
                public void onResultSuccess(ResultBean resultBean) {
                    super.onResultSuccess(resultBean);
                    ChooseProductWholesalePresenter.this.getView().dismissLoading();
                    ChooseProductWholesalePresenter.this.getView().stopRefreshAndLoad();
                    // A reply that reports failure stops the loading states but leaves the list
                    // unchanged.
                    if (resultBean.isSuccess()) {
                        List<ChooseProductBean> mList = (List<ChooseProductBean>) resultBean.getData();
                        ChooseProductWholesalePresenter.this.getView().showDataToRecyView(isRefresh, mList);
                    }
                }

                @Override
                public void onResultFailure(MyHttpException e) {
                    super.onResultFailure(e);
                    // Dismisses the loading dialog on a failed response.
                    ChooseProductWholesalePresenter.this.getView().dismissLoading();
                    ChooseProductWholesalePresenter.this.getView().stopRefreshAndLoad();
                }
            });
        } catch (Exception e) {
            // A request that throws before it is sent, such as one with a non-numeric index, only
            // has its trace printed and the dialog closed here.
            e.printStackTrace();
            getView().dismissLoading();
        }
    }

    @Override
    public void deleteCommodity(int position, String accountId) {

    }
}
