/*
 * Pages through payment statistics and keeps the page number in mCurrentPage across calls. A
 * refresh resets the number to 1, and a load-more advances it before the request. Each failure
 * path calls rollBackPage, so a failed load-more does not skip a page. On success the rows go to
 * the view with the isLoadMore flag; on every failure the view is told to stop refreshing.
 */
package com.obrevio.hmapp.jxc.mvp.paymentstatistic;

import com.obrevio.hmapp.commonlibrary.http.MyHttpException;
import com.obrevio.hmapp.commonlibrary.http.ResultBean;
import com.obrevio.hmapp.commonlibrary.http.callback.ResultListBeanCallback;
import com.obrevio.hmapp.jxc.entity.ReceiptStatisticsBean;

import java.util.List;

public class PaymentStatisticPresenter extends PaymentStatisticContract.Presenter {

    private final PaymentStatisticModel receiptStatisticsModel;
    /**
     * Number of the last page requested, counted from 1. It starts at 1, and rollBackPage never
     * takes it below 1.
     */
    private int mCurrentPage = 1;

    public PaymentStatisticPresenter() {
        this.receiptStatisticsModel = new PaymentStatisticModel();
    }

    @Override
    public void isLoadMore(final boolean isLoadMore, String orderNo, String createBeginTime, String createEndTime, String status) {
        if (isLoadMore) {
            // The counter advances before the request and is rolled back if a load-more fails,
            // so the same page is requested again next time.
            mCurrentPage++;
        } else {
            mCurrentPage = 1;
        }
        // The page is captured here so the callbacks can tell whether a newer request has moved
        // mCurrentPage since this one was sent.
        final int requestPage = mCurrentPage;
        try {
            receiptStatisticsModel.getPaymentStatisticsList(mCurrentPage, orderNo, createBeginTime, createEndTime, status, new ResultListBeanCallback(ReceiptStatisticsBean.class) {

                @Override
                public void onResultFailure(MyHttpException e) {
                    rollBackPage(isLoadMore, requestPage);
                    getView().stopRefreshAndLoad();
                }

                @Override
                public void onResultSuccess(ResultBean res) {
                    try {
                        // A reply without success is handled like a failure. The try also catches
                        // exceptions thrown by the cast or the view call, and each of these paths
                        // rolls the page back.
                        if (res.isSuccess()) {
                            List<ReceiptStatisticsBean> pageModel = (List<ReceiptStatisticsBean>) res.getData();
                            getView().showDataToView(pageModel, isLoadMore);
                        } else {
                            rollBackPage(isLoadMore, requestPage);
                            getView().stopRefreshAndLoad();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        rollBackPage(isLoadMore, requestPage);
                        getView().stopRefreshAndLoad();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            rollBackPage(isLoadMore, requestPage);
            getView().stopRefreshAndLoad();
        }
    }

    /**
     * Undoes the increment of a failed load-more, but only while mCurrentPage still equals the
     * page this request used. Example: page 2 is shown, load-more asks for 3 and fails, and the
     * counter returns to 2. If a refresh has meanwhile reset it to 1, then 1 differs from 3 and
     * nothing changes. A refresh is never rolled back.
     */
    private void rollBackPage(boolean isLoadMore, int requestPage) {
        if (isLoadMore && mCurrentPage == requestPage && mCurrentPage > 1) {
            mCurrentPage--;
        }
    }

}
