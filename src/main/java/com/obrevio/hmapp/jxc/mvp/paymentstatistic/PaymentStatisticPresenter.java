package com.obrevio.hmapp.jxc.mvp.paymentstatistic;

import com.obrevio.hmapp.commonlibrary.http.MyHttpException;
import com.obrevio.hmapp.commonlibrary.http.ResultBean;
import com.obrevio.hmapp.commonlibrary.http.callback.ResultListBeanCallback;
import com.obrevio.hmapp.jxc.entity.ReceiptStatisticsBean;

import java.util.List;

public class PaymentStatisticPresenter extends PaymentStatisticContract.Presenter {

    private final PaymentStatisticModel receiptStatisticsModel;
    /**
     * One-based page counter that persists across calls; it is reset only by a fresh,
     * non-load-more request.
     */
    private int mCurrentPage = 1;

    public PaymentStatisticPresenter() {
        this.receiptStatisticsModel = new PaymentStatisticModel();
    }

    @Override
    public void isLoadMore(final boolean isLoadMore, String orderNo, String createBeginTime, String createEndTime, String status) {
        if (isLoadMore) {
            // The counter advances before the request and is not rolled back on failure, so a
            // failed load-more skips that page next time.
            mCurrentPage++;
        } else {
            mCurrentPage = 1;
        }
        try {
            receiptStatisticsModel.getPaymentStatisticsList(mCurrentPage, orderNo, createBeginTime, createEndTime, status, new ResultListBeanCallback(ReceiptStatisticsBean.class) {

                @Override
                public void onResultFailure(MyHttpException e) {
                    // Every failure path ends the refresh and load-more state so the list's
                    // spinners never hang.
                    getView().stopRefreshAndLoad();
                }

                @Override
                public void onResultSuccess(ResultBean res) {
                    try {
                        if (res.isSuccess()) {
                            List<ReceiptStatisticsBean> pageModel = (List<ReceiptStatisticsBean>) res.getData();
                            getView().showDataToView(pageModel, isLoadMore);
                        } else {
                            getView().stopRefreshAndLoad();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        getView().stopRefreshAndLoad();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            getView().stopRefreshAndLoad();
        }
    }

}
