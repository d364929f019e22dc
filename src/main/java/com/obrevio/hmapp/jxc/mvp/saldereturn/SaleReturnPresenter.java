/*
 * Drives the wholesale return list and its delete action. Paging works on a one-based counter that
 * is raised before each load more and lowered again on every failure path, so a failed load more
 * leaves it at the last page that loaded. The raw JSON reply is parsed here into SaleReturnBean
 * objects with the total amount string. Deleting shows a loading dialog, sends the record ID, and
 * on a successful result tells the view which position to drop.
 */
package com.obrevio.hmapp.jxc.mvp.saldereturn;

import com.obrevio.hmapp.commonlibrary.http.MyHttpException;
import com.obrevio.hmapp.commonlibrary.http.ResultBean;
import com.obrevio.hmapp.commonlibrary.http.callback.ResultBeanCallback;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.SaleReturnBean;
import com.obrevio.hmapp.jxc.http.ParseListSpecialAllBeanHandler;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.sdklibrary.util.ToastUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SaleReturnPresenter extends SaleReturnContract.Presenter {

    private final SaleReturnModel mModel;
    /**
     * Shared by every list call on this presenter; a refresh resets it to 1.
     */
    private int mCurrentPage = 1;

    public SaleReturnPresenter() {
        mModel = new SaleReturnModel();
    }
    @Override
    public void isLoadMore(final boolean isLoadMore, String keyWords, String startTime, String endTime) {
        // Example: with pages 1 and 2 loaded, a load more asks for 3; a failure puts the counter
        // back at 2, so the next try asks for 3 again.
        if (isLoadMore) {
            mCurrentPage += 1;
        } else {
            mCurrentPage = 1;
        }

        try {
            mModel.getSalesReturnList(mCurrentPage, keyWords, startTime, endTime, new ParseListSpecialAllBeanHandler() {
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
                            // A missing "result" or "TotalAmount" key throws JSONException, which
                            // is handled by the rollback below.
                            String total= object.getString("TotalAmount");
                            List<SaleReturnBean> mEntities = GsonUtil.stringToArray(array.toString(), SaleReturnBean[].class);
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
            // Reached when the request cannot be built or sent; the same rollback keeps the page
            // counter in step.
            e.printStackTrace();
            if (isLoadMore) {
                mCurrentPage -= 1;
            }
            getView().stopRefreshAndLoad();
        }

    }

    @Override
    public void deleteSaleReturn(String id, final int position) {
        getView().showLoading(R.string.jxc_main_init_account_info, false);
        mModel.deleteSaleReturn(id, new ResultBeanCallback() {
            @Override
            public void onResultSuccess(ResultBean model) {
                super.onResultSuccess(model);
                // Only a successful result reaches deleteResult, so the view removes the row only
                // after the server confirms the delete.
                if (model.isSuccess()) {
                    getView().deleteResult(position);
                } else {
                    // The server's message is shown as a toast and the dialog is closed, leaving
                    // the list unchanged.
                    ToastUtil.showMessage(model.getMsg());
                    getView().dismissLoading();
                }
            }

            @Override
            public void onResultFailure(MyHttpException exception) {
                super.onResultFailure(exception);
                getView().dismissLoading();
            }
        });
    }
}
