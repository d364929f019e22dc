/*
 * Drives the retail return list: it keeps the current page number, asks RetailReturnModel for that
 * page, and parses the raw JSON reply into RetailReturnBean objects for the view. The page counter
 * is moved before the request and moved back on every failure path of a load more, so a failed
 * load more leaves it at the last page that loaded. A good reply goes to showDataToView with the
 * total amount string; each failure ends in stopRefreshAndLoad.
 */
package com.obrevio.hmapp.jxc.mvp.retailreturn;

import com.obrevio.hmapp.commonlibrary.http.MyHttpException;
import com.obrevio.hmapp.jxc.entity.RetailReturnBean;
import com.obrevio.hmapp.jxc.http.ParseListSpecialAllBeanHandler;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RetailReturnPresenter extends RetailReturnContract.Presenter {

    private final RetailReturnModel mModel;
    /**
     * One-based page number shared by all calls on this presenter; it is the only state kept
     * between requests.
     */
    private int mCurrentPage = 1;

    public RetailReturnPresenter() {
        mModel = new RetailReturnModel();
    }
    @Override
    public void isLoadMore(final boolean isLoadMore, String keyWords, String startTime, String endTime) {
        // Example: with page 3 loaded, a load more asks for page 4; if that fails the counter
        // drops back to 3, so the next load more asks for page 4 again. A refresh restarts at 1
        // and needs no rollback.
        if (isLoadMore) {
            mCurrentPage += 1;
        } else {
            mCurrentPage = 1;
        }

        try {
            mModel.getRetailReturnList(mCurrentPage, keyWords, startTime, endTime, new ParseListSpecialAllBeanHandler() {
                @Override
                public void onResultFailure(MyHttpException exception) {
                    if (isLoadMore) {
                        mCurrentPage -= 1;
                    }
                    getView().stopRefreshAndLoad();
                }

                @Override
                public void onResultSuccess(Object entity) {
                    try {
                        JSONObject object = new JSONObject(entity.toString());
                        // Only code "0" counts as success; any other code stops the
                        // indicators and steps the page back.
                        if (object.getString("code").equals("0")) {
                            JSONArray array = object.getJSONArray("result");
                            // A missing "result" or "TotalAmount" key throws JSONException and
                            // takes the rollback path below.
                            String total= object.getString("TotalAmount");
                            List<RetailReturnBean> mEntities = GsonUtil.stringToArray(array.toString(), RetailReturnBean[].class);
                            getView().showDataToView(mEntities,total,isLoadMore);
                        } else {
                            if (isLoadMore) {
                                mCurrentPage -= 1;
                            }
                            getView().stopRefreshAndLoad();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (isLoadMore) {
                            mCurrentPage -= 1;
                        }
                        getView().stopRefreshAndLoad();
                    }

                }
            });

        } catch (Exception e) {
            // Reached when the request cannot be built or sent, so the same rollback applies as
            // for a failed reply.
            e.printStackTrace();
            if (isLoadMore) {
                mCurrentPage -= 1;
            }
            getView().stopRefreshAndLoad();
        }

    }
}
