/*
 * Requests the first or next reconciliation page through the model and hands the records to the
 * view, with a flag saying whether to append them. A counter keeps the last page that loaded. Each
 * failure path only stops the view's indicators: an unsuccessful result, an exception while
 * handling it, an HTTP failure, or an exception from the request call itself.
 */
package com.obrevio.hmapp.jxc.mvp.supplierreconciliation;

import com.obrevio.hmapp.commonlibrary.http.MyHttpException;
import com.obrevio.hmapp.commonlibrary.http.ResultBean;
import com.obrevio.hmapp.commonlibrary.http.callback.ResultListBeanCallback;
import com.obrevio.hmapp.jxc.entity.SupplierReconciliationBean;

import java.util.List;

/**
 * 供应商对账单页面P
 */

public class SupplierReconciliationPresenter extends SupplierReconciliationContract.Presenter {
    private int mCurrentPage = 1;
    private final SupplierReconciliationModel mModel = new SupplierReconciliationModel();

    public SupplierReconciliationPresenter() {
    }

    @Override
    public void isLoadMore(final boolean isLoadMore, String keyWords) {
        // The counter advances only once the requested page has loaded successfully.
        final int page = isLoadMore ? mCurrentPage + 1 : 1;
        try {
            mModel.getSupplierReconciliationList(page, keyWords, new ResultListBeanCallback(SupplierReconciliationBean.class) {
                @Override
                public void onResultSuccess(ResultBean resultBean) {
                    try {
                        if (resultBean.isSuccess()){
                            List<SupplierReconciliationBean> list = (List) resultBean.getData();
                            // Set to the page that was requested. After a refresh it returns to 1,
                            // and a load-more from page 3 makes it 4.
                            mCurrentPage = page;
                            getView().showDataToView(list,isLoadMore);
                        }else {
                            getView().stopRefreshAndLoad();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        getView().stopRefreshAndLoad();
                    }
                }

                @Override
                public void onResultFailure(MyHttpException mye) {
                    getView().stopRefreshAndLoad();
                }
            });
        } catch (Exception e) {
            // Catches whatever the model call throws before any callback runs, and leaves the
            // counter untouched.
            e.printStackTrace();
            getView().stopRefreshAndLoad();
        }
    }
}
