/*
 * Drives paging for the receipt statistics list. Each call moves a one-based page counter forward
 * for load-more or back to 1 for refresh, asks the model for that page, and reports the outcome to
 * the view. The counter is the only state kept across calls. A load-more that fails in either
 * callback is stepped back, so the same page is asked for again next time.
 */
package com.obrevio.hmapp.jxc.mvp.receiptstatistic;

import com.obrevio.hmapp.commonlibrary.http.MyHttpException;
import com.obrevio.hmapp.commonlibrary.http.ResultBean;
import com.obrevio.hmapp.commonlibrary.http.callback.ResultListBeanCallback;
import com.obrevio.hmapp.jxc.entity.ReceiptStatisticsBean;

import java.util.List;

/**
 * 业务处理类
 */
public class ReceiptStatisticsPresenter extends ReceiptStatisticsContract.Presenter {

    /**
     * Page last requested, one-based; the failure paths in the callbacks subtract one again after
     * a failed load-more so it matches the last page shown.
     */
    private int mCurrentPage = 1;//默认第一页为1

    private final ReceiptStatisticsModel receiptStatisticsModel;//收款统计信息

    public ReceiptStatisticsPresenter() {
        receiptStatisticsModel = new ReceiptStatisticsModel();
    }

    /**
     * 判断是否加载更多
     *
     * @param isLoadMore 是否加载更多
     * @param orderNo   订单号
     * @param createBeginTime 创建开始时间
     * @param createEndTime 创建结束时间
     * @param status 状态（14.已收全款 15.部分收款）
     */
    @Override
    public void isLoadMore(final boolean isLoadMore, String orderNo, String createBeginTime, String createEndTime, String status) {
        if (isLoadMore) {//加载更多
            // Incremented before the request is sent: with page 2 shown it asks for page 3, and
            // becomes 2 again if that request fails.
            mCurrentPage += 1;
        } else {//下拉刷新
            // A refresh always restarts at page 1, and nothing is rolled back if it fails.
            mCurrentPage = 1;
        }
        try {
            receiptStatisticsModel.getReceiptStatisticsList(mCurrentPage, orderNo, createBeginTime, createEndTime, status, new ResultListBeanCallback(ReceiptStatisticsBean.class) {
                @Override
                public void onResultFailure(MyHttpException e) {
                    if (isLoadMore) {
                        mCurrentPage -= 1;
                    }
                    getView().stopRefreshAndLoad();
                }

                @Override
                public void onResultSuccess(ResultBean bean) {
                    try {
                        if (bean.isSuccess()) {
                            List<ReceiptStatisticsBean> data = (List<ReceiptStatisticsBean>) bean.getData();
                            // isLoadMore is passed through so the view can tell a next page from a
                            // refreshed first page.
                            getView().showDataToView(data, isLoadMore);
                        } else {
                            // A reply that arrives but reports failure is handled like a network
                            // failure: the page step is undone and the indicators stop.
                            if (isLoadMore) {
                                mCurrentPage -= 1;
                            }
                            getView().stopRefreshAndLoad();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        getView().stopRefreshAndLoad();
                    }
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while building or sending the request end up here and only stop
            // the indicators.
            e.printStackTrace();
            getView().stopRefreshAndLoad();
        }
    }
}
