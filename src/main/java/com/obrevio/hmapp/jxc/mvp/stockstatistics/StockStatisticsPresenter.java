/*
 * Loads the stock statistics list one page at a time and keeps the current page number across
 * calls. A refresh resets to page 1 and a load-more advances it. Every failure path steps a
 * load-more back, so the counter matches the last page the view actually received. Responses are
 * parsed by hand: code "0" turns the result array into beans for the view, and any other code
 * toasts the server message.
 */
package com.obrevio.hmapp.jxc.mvp.stockstatistics;

import com.obrevio.hmapp.commonlibrary.http.MyHttpException;
import com.obrevio.hmapp.jxc.entity.StockStaticsBean;
import com.obrevio.hmapp.jxc.http.ParseListSpecialAllBeanHandler;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.sdklibrary.util.ToastUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下级会员库存统计Presenter
 *
 */
public class StockStatisticsPresenter extends StockStatisticsContract.Presenter {
    private final StockStatisticsModel mStockStatisticsModel;
    /**
     * Page number of the latest request. It starts at 1 and is shared by every call on this
     * presenter instance.
     */
    private int mCurrentPage = 1;

    public StockStatisticsPresenter() {
        mStockStatisticsModel = new StockStatisticsModel();
    }

    @Override
    public void isLoadMore(final boolean loadmore, String BarCode, String SubordinateMemberID) {
        if (loadmore) {
            // The page is incremented before the request and rolled back on failure, so a
            // failed load-more retries that page on the next try.
            mCurrentPage = mCurrentPage + 1;
        } else {
            // A refresh always restarts at page 1, for example after pages 1 to 4 have been
            // loaded.
            mCurrentPage = 1;
        }
        try {
            mStockStatisticsModel.getStockStatisticsList(mCurrentPage, BarCode, SubordinateMemberID, new ParseListSpecialAllBeanHandler() {
                        @Override
                        public void onResultFailure(MyHttpException myHttpException) {
                            // On a network or server failure, the load-more increment is undone
                            // (page 3 goes back to 2) and the view's indicators stop.
                            if (loadmore) mCurrentPage = mCurrentPage - 1;
                            getView().stopRefreshAndLoad();
                        }

                        @Override
                        public void onResultSuccess(Object response) {
                            try {
                                // The response is turned to text and parsed as a JSON object
                                // expected to hold code, result and msg fields.
                                JSONObject jsonObject = new JSONObject(response.toString());
                                String returnCode = jsonObject.getString("code");
                                if (returnCode.equals("0")) {
                                    JSONArray result = jsonObject.getJSONArray("result");
                                    // Gson maps each element of result to a StockStaticsBean, and
                                    // the loadmore flag is passed on so the view can tell a first
                                    // page from a further one.
                                    List<StockStaticsBean> inventorylist = GsonUtil.stringToArray(result.toString(), StockStaticsBean[].class);
                                    getView().showDataToView(inventorylist, loadmore);

                                } else {
                                    String msg = jsonObject.getString("msg");
                                    // The server's msg is toasted, then the page counter is
                                    // stepped back just as on a network failure.
                                    ToastUtil.showMessage(msg);
                                    if (loadmore) mCurrentPage = mCurrentPage - 1;
                                    getView().stopRefreshAndLoad();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                if (loadmore) mCurrentPage = mCurrentPage - 1;
                                getView().stopRefreshAndLoad();
                            }
                        }
                    }
            );
        } catch (
                Exception e) {
            // If the model call itself throws, the load-more step is undone here too and the
            // indicators stop.
            e.printStackTrace();
            if (loadmore) mCurrentPage = mCurrentPage - 1;
            getView().stopRefreshAndLoad();
        }
    }
}
