/*
 * Drives paged loading for the statistics screen. Each isLoadMore call picks a page number and
 * asks the model for it. On a reply whose code is "0", the data array becomes beans for the view.
 * mCurrentPage is the only state kept between calls, and every failure path undoes a load-more
 * step and tells the view to stop its indicators.
 */
package com.obrevio.hmapp.jxc.mvp.propurchasestatistics;

import com.obrevio.hmapp.commonlibrary.http.MyHttpException;
import com.obrevio.hmapp.jxc.entity.ProPurchaseStatisticsBean;
import com.obrevio.hmapp.jxc.http.ParseListSpecialAllBeanHandler;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.sdklibrary.util.ToastUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品采购/销售总统计
 */

public class ProPurchaseStatisticsPresenter extends ProPurchaseStatisticsContract.Presenter{

    private final ProPurchaseStatisticsModel mProPurchaseStatisticsModel;
    /**
     * Last page requested; it starts at 1 and is shared by every call, so two load-more calls in
     * flight would advance it twice.
     */
    private int mCurrentPage;


    public ProPurchaseStatisticsPresenter() {
        mProPurchaseStatisticsModel=new ProPurchaseStatisticsModel();
        mCurrentPage=1;
    }


    @Override
    public void isLoadMore(final boolean isLoadMore, String keywords, String beginTime, String endTime, String orderType, String subordinateMemberId) {
        if (isLoadMore) {
            // The page is advanced before the request and stepped back if this request fails, so a
            // retry of load-more asks for the same page again.
            mCurrentPage=mCurrentPage+1;
        } else {
            mCurrentPage=1;
        }
        try {
            mProPurchaseStatisticsModel.getProPurchaseStatisticsList(
                    mCurrentPage,
                    keywords,
                    beginTime,
                    endTime,
                    orderType,
                    subordinateMemberId,
                    new ParseListSpecialAllBeanHandler(){

                        @Override
                        public void onResultFailure(MyHttpException e) {
                            // On a transport failure, a page that went from 3 to 4 is put back to
                            // 3 before the indicators stop.
                            if (isLoadMore) mCurrentPage--;
                            getView().stopRefreshAndLoad();
                        }

                        @Override
                        public void onResultSuccess(Object result) {
                            try {
                                JSONObject jsonObject = new JSONObject(result.toString());
                                String code = jsonObject.getString("code");
                                // The code is compared as a string, so only an exact "0" counts as
                                // success; a missing code key throws and lands in the catch below.
                                if (code.equals("0")) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                                    // GsonUtil maps the data array onto ProPurchaseStatisticsBean
                                    // objects, and isLoadMore is passed through so the view knows
                                    // whether to append or replace.
                                    List<ProPurchaseStatisticsBean> mList = GsonUtil.stringToArray(jsonArray.toString(), ProPurchaseStatisticsBean[].class);
                                    getView().showDataToView(mList,isLoadMore);
                                } else {
                                    // If msg itself is missing, this throws before the rollback
                                    // below and the catch rolls back instead, so the page still
                                    // steps back only once.
                                    String msg = jsonObject.getString("msg");
                                    ToastUtil.showMessage(msg);
                                    if (isLoadMore) mCurrentPage--;
                                    getView().stopRefreshAndLoad();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                if (isLoadMore) mCurrentPage--;
                                getView().stopRefreshAndLoad();
                            }
                        }
                    }
            );
        } catch (Exception e) {
            e.printStackTrace();
            // Exceptions from building or posting the request end here, since the model's method
            // declares throws Exception; the page and the view are restored as on any other
            // failure.
            if (isLoadMore) mCurrentPage--;
            getView().stopRefreshAndLoad();
        }
    }
}
