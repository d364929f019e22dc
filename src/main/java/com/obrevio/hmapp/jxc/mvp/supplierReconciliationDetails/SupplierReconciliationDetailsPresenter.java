/*
 * Loads reconciliation detail rows page by page for one supplier, keeping the page number in
 * mCurrentPage across calls. A refresh resets it to 1, and a load-more increments it before asking
 * SupplierReconciliationDetailsModel for that page. A successful list is handed to showDataToView
 * with the same isLoadMore flag. Failed requests, unsuccessful results and exceptions while
 * sending stop the view's indicators, and a load-more also steps the page back.
 */
package com.obrevio.hmapp.jxc.mvp.supplierReconciliationDetails;

import com.obrevio.hmapp.commonlibrary.http.MyHttpException;
import com.obrevio.hmapp.commonlibrary.http.ResultBean;
import com.obrevio.hmapp.commonlibrary.http.callback.ResultListBeanCallback;
import com.obrevio.hmapp.jxc.entity.SupplierReconciliationDetailsBean;

import java.util.List;

public class SupplierReconciliationDetailsPresenter extends SupplierReconciliationDetailsContract.Presenter {

    /**
     * Page counter starting at 1; for example, a refresh followed by two successful load-mores
     * requests pages 1, 2 and 3.
     */
    private int mCurrentPage = 1;

    private final SupplierReconciliationDetailsModel mModel;

    public SupplierReconciliationDetailsPresenter(){
        mModel = new SupplierReconciliationDetailsModel();
    }

    @Override
    public void isLoadMore(boolean isLoadMore,String supplierId) {
        if (isLoadMore) {
            // The page is advanced before the request and rolled back on failure, so a
            // failed load-more retries that page on the next try.
            mCurrentPage++;
        } else {
            // A refresh always restarts at page 1, discarding whatever page load-more had reached.
            mCurrentPage = 1;
        }
        try {
            mModel.getSupplierReconciliationDetailsList(supplierId, mCurrentPage, new ResultListBeanCallback(SupplierReconciliationDetailsBean.class) {
                @Override
                public void onResultFailure(MyHttpException httpException) {
                    if (isLoadMore) mCurrentPage--;
                    SupplierReconciliationDetailsPresenter.this.getView().stopRefreshAndLoad();
                }

                @Override
                public void onResultSuccess(ResultBean resultBean) {
                    try {
                        if (resultBean.isSuccess()) {
                            List<SupplierReconciliationDetailsBean> list = (List<SupplierReconciliationDetailsBean>) resultBean.getData();
                            // On success the page stays advanced and the list goes to the view
                            // with isLoadMore, so the view decides whether to append or replace.
                            SupplierReconciliationDetailsPresenter.this.getView().showDataToView(list, isLoadMore);
                        } else {
                            if (isLoadMore) mCurrentPage--;
                            SupplierReconciliationDetailsPresenter.this.getView().stopRefreshAndLoad();
                        }
                    } catch (Exception e) {
                        // An exception while handling the result only stops the indicators and
                        // leaves the page counter as it is.
                        e.printStackTrace();
                        SupplierReconciliationDetailsPresenter.this.getView().stopRefreshAndLoad();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (isLoadMore) mCurrentPage--;
            getView().stopRefreshAndLoad();
        }
    }
}
