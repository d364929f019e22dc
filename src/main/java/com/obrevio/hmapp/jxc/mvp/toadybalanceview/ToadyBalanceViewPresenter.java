/*
 * Loads the today's balance report page by page and parses the raw JSON reply itself. It reads a
 * code field, three amount strings and a result array of rows, then passes them all to the view.
 * The page counter moves before the request and steps back on each failure path during load-more,
 * so it ends on the last page that loaded.
 */
package com.obrevio.hmapp.jxc.mvp.toadybalanceview;

import com.obrevio.hmapp.commonlibrary.http.MyHttpException;
import com.obrevio.hmapp.jxc.entity.ToadyBalanceViewBean;
import com.obrevio.hmapp.jxc.http.ParseListSpecialAllBeanHandler;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 今日余额表P
 */

public class ToadyBalanceViewPresenter extends ToadyBalanceViewContract.Presenter {
    private int mCurrentPage = 1;
    private final ToadyBalanceViewModel mModel = new ToadyBalanceViewModel();

    public ToadyBalanceViewPresenter() {
    }

    @Override
    public void isLoadMore(final boolean isLoadMore) {
        // Incremented before the request; a failed load-more rolls the counter back.
        mCurrentPage = isLoadMore ? ++mCurrentPage : 1;
        try {
            mModel.getToadyBalanceViewList(mCurrentPage, new ParseListSpecialAllBeanHandler() {
                @Override
                public void onResultSuccess(Object str) {
                    try {
                        // The reply is turned into a string and parsed again as JSON. A missing
                        // key or malformed text throws JSONException and leads to the rollback
                        // below.
                        JSONObject jsonObject = new JSONObject(str.toString());
                        // Only code "0" counts as success; any other value stops the
                        // indicators and steps the page back.
                        if (jsonObject.getString("code").equals("0")){
                            String pricePurchas = jsonObject.getString("Purchas"); //金额1
                            String priceSale = jsonObject.getString("Sale");  //金额2
                            String priceDifference = jsonObject.getString("Difference");
                            JSONArray resultArray = jsonObject.getJSONArray("result");
                            // The result array is serialized back to text so GsonUtil can map it
                            // onto an array of row beans.
                            List<ToadyBalanceViewBean> resultBeanList = GsonUtil.stringToArray(resultArray.toString(), ToadyBalanceViewBean[].class);
                            getView().showDataToView(resultBeanList, isLoadMore,pricePurchas,priceSale,priceDifference);
                        }else {
                            if (isLoadMore) mCurrentPage--;
                            getView().stopRefreshAndLoad();
                        }
                    } catch (JSONException e) {
                        // For example, at page 2 a load-more sets the counter to 3. If parsing
                        // fails it drops back to 2, so the next attempt asks for page 3 again.
                        if (isLoadMore) mCurrentPage--;
                        getView().stopRefreshAndLoad();
                    }
                }

                @Override
                public void onResultFailure(MyHttpException mye) {
                    if (isLoadMore) mCurrentPage--;
                    getView().stopRefreshAndLoad();
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
            // Covers an exception thrown before any callback runs, such as one from the model
            // call.
            if (isLoadMore) mCurrentPage--;
            getView().stopRefreshAndLoad();
        }
    }
}
