/*
 * Loads check orders page by page with the caller's filters. Before each request it sets a page
 * counter, to 1 on refresh or one higher on load-more, and asks the model for that page. A
 * successful result goes to the view with the append flag. An unsuccessful result, a transport
 * failure or an exception while building the request all stop the view's indicators, and for
 * load-more they undo the increment so the same page is asked for again.
 */
package com.obrevio.hmapp.jxc.mvp.inventorycheck;

import com.obrevio.hmapp.commonlibrary.http.MyHttpException;
import com.obrevio.hmapp.commonlibrary.http.ResultBean;
import com.obrevio.hmapp.commonlibrary.http.callback.ResultListBeanCallback;
import com.obrevio.hmapp.jxc.entity.InventoryCheckBean;

import java.util.List;

public class InventoryCheckPresenter extends InventoryCheckContract.Presenter {
    /**
     * Holds the last page requested, starting at 1, shared by every call and the callbacks it
     * creates.
     */
    private int mCurrentPage = 1;
    private final InventoryCheckModle mInventoryCheckModle;

    public InventoryCheckPresenter() {
        this.mInventoryCheckModle = new InventoryCheckModle();
    }

    /**
     * 获取盘点单
     *
     * @param isLoadMore      数据刷新还是加载
     * @param checkOrderNo    盘点单号
     * @param createBeginTime 开始时间
     * @param createEndTime   结束时间
     */
    @Override
    public void isLoadMore(boolean isLoadMore, String checkOrderNo, String createBeginTime, String createEndTime) {
        // The counter changes before the request; a failed load-more steps it back.
        if (isLoadMore) {
            mCurrentPage++;
        } else {
            mCurrentPage = 1;
        }
        try {
            mInventoryCheckModle.getInventoryList(mCurrentPage, checkOrderNo, createBeginTime, createEndTime, new ResultListBeanCallback<InventoryCheckBean>(InventoryCheckBean.class) {
                @Override
                public void onResultSuccess(ResultBean result) {
                    super.onResultSuccess(result);
                    if (result.isSuccess()) {
                        List<InventoryCheckBean> dataList = (List<InventoryCheckBean>) result.getData();
                        getView().showDataToView(dataList, isLoadMore);
                    }else {
                        // On a failed result the page steps back and the refresh and load indicators stop.
                        if (isLoadMore) mCurrentPage--;
                        getView().stopRefreshAndLoad();
                    }
                }

                @Override
                public void onResultFailure(MyHttpException e) {
                    super.onResultFailure(e);
                    if (isLoadMore) mCurrentPage--;
                    getView().stopRefreshAndLoad();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (isLoadMore) mCurrentPage--;
            getView().stopRefreshAndLoad();
        }
    }

}
