/*
 * Loads the stock transfer list page by page, keeping the current page in a field across calls. A
 * refresh restarts at page 1, a load-more advances one page, and any failure steps a load-more
 * back. A response with code "0" is mapped as a whole onto StockTransferBean, and its nested
 * result data list goes to the view.
 */
package com.obrevio.hmapp.jxc.mvp.stocktransfer;

import com.obrevio.hmapp.commonlibrary.http.MyHttpException;
import com.obrevio.hmapp.jxc.entity.StockTransferBean;
import com.obrevio.hmapp.jxc.http.ParseListSpecialAllBeanHandler;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 库存调拨 Presenter
 *
 */
public class StockTransferPresenter extends StockTransferContract.Presenter {
    private final StockTransferModel mStockTransferModel;
    /**
     * Page number of the latest request, starting at 1 and shared by every call on this presenter.
     */
    private int mCurrentPage = 1;

    public StockTransferPresenter() {
        mStockTransferModel = new StockTransferModel();
    }

    @Override
    public void isLoadMore(final boolean loadmore, String BarCode, String CreateBeginTime, String CreateEndTime) {
        if (loadmore) {
            // Rolled back on failure, so a retried load-more requests the same page.
            mCurrentPage = mCurrentPage + 1;
        } else {
            mCurrentPage = 1;
        }
        try {

            mStockTransferModel.getStockTransferList(mCurrentPage, BarCode, CreateBeginTime, CreateEndTime, new ParseListSpecialAllBeanHandler() {
                @Override
                public void onResultFailure(MyHttpException response) {
                    // A failed request undoes the load-more step (page 2 goes back to 1) and stops
                    // the view's indicators.
                    if (loadmore) mCurrentPage = mCurrentPage - 1;
                    getView().stopRefreshAndLoad();
                }

                @Override
                public void onResultSuccess(Object response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.toString());
                        String returnCode = jsonObject.getString("code");
                        if (returnCode.equals("0")) {
                            // throws if "result" is not an object
                            jsonObject.getJSONObject("result");
                            // Gson maps the whole response text, not just the result object, and
                            // getResult().getData() then yields this page's list.
                            List<StockTransferBean.data> inventorylist = GsonUtil.GsonToBean(response.toString(), StockTransferBean.class).getResult().getData();
                            getView().showDataToView(inventorylist, loadmore);

                        } else {
                            // A nonzero code steps the page back and stops refresh, showing no
                            // message, unlike the stock statistics screen.
                            if (loadmore) mCurrentPage = mCurrentPage - 1;
                            getView().stopRefreshAndLoad();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (loadmore) mCurrentPage = mCurrentPage - 1;
                        getView().stopRefreshAndLoad();

                    }
                }
            });
        } catch (Exception e) {
            // If the model call throws before any callback runs, the load-more step is undone here
            // as well.
            e.printStackTrace();
            if (loadmore) mCurrentPage = mCurrentPage - 1;
            getView().stopRefreshAndLoad();

        }
    }
}
