/*
 * Drives paged warehouse loading. It keeps the current page number, asks the model for that page
 * and routes the outcome to the view. A refresh resets the counter to 1 and a load-more adds one,
 * and a transport failure during load-more steps the counter back.
 */
package com.obrevio.hmapp.jxc.mvp.getstorehouses;

import com.obrevio.hmapp.commonlibrary.http.MyHttpException;
import com.obrevio.hmapp.commonlibrary.http.ResultBean;
import com.obrevio.hmapp.commonlibrary.http.callback.ResultListBeanCallback;
import com.obrevio.hmapp.jxc.entity.WarehouseBean;

import java.util.List;

public class GetstoreHousesPresenter extends GetstoreHousesContract.Presenter {
    private final GetstoreHousesModel mModel;
    /**
     * Holds the last page requested, starting at 1; every call and its callback read and change
     * this one counter.
     */
    private int mCurrentPage = 1;

    public GetstoreHousesPresenter() {
        this.mModel = new GetstoreHousesModel();
    }

    @Override
    public void getInventoryManageList(boolean isLoadMore, String keywords) {
        // The page counter moves before the request is sent and is rolled back when a load-more
        // request fails.
        if (isLoadMore) {
            mCurrentPage++;
        } else {
            mCurrentPage = 1;
        }
        mModel.getWarehouseList(mCurrentPage, keywords, new ResultListBeanCallback<WarehouseBean>(WarehouseBean.class, getView()) {
            @Override
            public void onResultSuccess(ResultBean result) {
                super.onResultSuccess(result);
                try {
                    // A successful result goes to the view with the same isLoadMore flag, so the
                    // view decides whether to append or replace; otherwise only the indicators
                    // stop.
                    if (result.isSuccess()) {
                        List<WarehouseBean> resultBeanList = (List<WarehouseBean>) result.getData();
                        getView().showDataToView(isLoadMore, resultBeanList);
                    }else {
                        getView().stopRefreshAndLoad();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    getView().stopRefreshAndLoad();
                }
            }

            @Override
            public void onResultFailure(MyHttpException e) {
                super.onResultFailure(e);
                // Example: on page 2 a load-more moves the counter to 3; if that request fails the
                // counter returns to 2, so the next load-more asks for page 3 again.
                if (isLoadMore) {
                    mCurrentPage--;
                }
                getView().stopRefreshAndLoad();
            }
        });
    }
}
