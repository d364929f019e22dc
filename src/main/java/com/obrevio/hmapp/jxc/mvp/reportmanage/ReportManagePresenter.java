/*
 * Loads purchase or sales report pages through ReportManageModle in two nearly identical flows.
 * Each optionally shows a loading dialog, sends the request, then parses the raw reply as JSON and
 * passes the rows to the view. Every path through the callbacks and the outer catch stops the
 * view's refresh indicators, and the error paths shown also dismiss the dialog.
 */
package com.obrevio.hmapp.jxc.mvp.reportmanage;

import com.obrevio.hmapp.commonlibrary.http.MyHttpException;
import com.obrevio.hmapp.commonlibrary.http.parse.ParseListSpecialBeanHandler;
import com.obrevio.hmapp.jxc.R;
import com.obrevio.hmapp.jxc.entity.ReportManagePurchaseBean;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportManagePresenter extends ReportManageContract.Presenter {

    private ReportManageModle reportManageModle = new ReportManageModle();

    /**
     * 采购
     *
     * @param replenishmentCode
     */
    @Override
    public void getReportManagePurchaseList(final boolean isRefresh, final String pageIndex, final String pageSize, String replenishmentCode, String beginTime, String endTime, boolean isDialog) {
        try {
            // When isDialog is false, the dismissLoading calls below still run, with no dialog
            // shown by this request.
            if (isDialog) {
                getView().showLoading(R.string.jxc_main_init_account_info, false);
            }
            reportManageModle.getPurchaseList(pageSize, pageIndex, replenishmentCode, beginTime, endTime, new ParseListSpecialBeanHandler() {
                @Override
                public void onResultFailure(MyHttpException e) {
                    getView().stopRefreshAndLoad();
                    getView().dismissLoading();
                }

                @Override
                public void onResultSuccess(Object response) {
                    // Indicators stop before parsing, so they stop even when the reply is not
                    // valid JSON.
                    getView().stopRefreshAndLoad();
                    try {
                        JSONObject jsonObject = new JSONObject(response.toString());
                        // org.json's getString coerces values, so a numeric code 0 also matches
                        // "0". A missing code or data key throws JSONException and lands in the
                        // catch below.
                        if (jsonObject.getString("code").equals("0")) {
                            // The string form of data is parsed as an array of
                            // ReportManagePurchaseBean; a null result is treated as no data, and
                            // only the dialog is dismissed.
                            List<ReportManagePurchaseBean> data = GsonUtil.stringToArray(jsonObject.getString("data"), ReportManagePurchaseBean[].class);
                            if (data != null) {
                                getView().showDataToRecyView(isRefresh, data);
                            } else {
                                getView().dismissLoading();
                            }
                        } else {
                            // Hands the whole raw reply to the inherited onFailure before
                            // dismissing the dialog.
                            onFailure(response);
                            getView().dismissLoading();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        getView().dismissLoading();
                    }

                }
            });
        } catch (Exception e) {
            // Reached if showLoading or building the request throws; both the dialog and the
            // indicators are reset here.
            e.printStackTrace();
            getView().dismissLoading();
            getView().stopRefreshAndLoad();
        }
    }

    /**
     * 订单
     *
     * @param replenishmentCode
     */
    @Override
    public void getReportManageSalesList(final boolean isRefresh, final String pageIndex, final String pageSize, String replenishmentCode, String beginTime, String endTime, boolean isDialog) {
        try {
            if (isDialog) {
                getView().showLoading(R.string.jxc_main_init_account_info, false);
            }
            // Same flow as the purchase loader with only the model call changed. Sales rows are
            // parsed into the same ReportManagePurchaseBean type, since that is the type
            // showDataToRecyView takes.
            reportManageModle.getSalesList(pageSize, pageIndex, replenishmentCode, beginTime, endTime, new ParseListSpecialBeanHandler() {
                @Override
                public void onResultFailure(MyHttpException e) {
                    getView().stopRefreshAndLoad();
                    getView().dismissLoading();
                }

                @Override
                public void onResultSuccess(Object response) {
                    getView().stopRefreshAndLoad();
                    try {
                        JSONObject jsonObject = new JSONObject(response.toString());
                        if (jsonObject.getString("code").equals("0")) {
                            List<ReportManagePurchaseBean> data = GsonUtil.stringToArray(jsonObject.getString("data"), ReportManagePurchaseBean[].class);
                            if (data != null) {
                                getView().showDataToRecyView(isRefresh, data);
                            } else {
                                getView().dismissLoading();
                            }
                        } else {
                            onFailure(response);
                            getView().dismissLoading();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        getView().dismissLoading();
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            getView().dismissLoading();
            getView().stopRefreshAndLoad();
        }
    }
}
