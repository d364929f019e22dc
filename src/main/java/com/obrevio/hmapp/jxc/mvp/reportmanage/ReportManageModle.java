/*
 * Builds the purchase and sales report queries, which differ only in endpoint. Both use the same
 * paging, order number and time-range parameters, posted as JSON with the caller's handler.
 */
package com.obrevio.hmapp.jxc.mvp.reportmanage;

import android.text.TextUtils;

import com.obrevio.hmapp.commonlibrary.http.parse.ParseListSpecialBeanHandler;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.sdklibrary.http.request.RequestCall;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;

public class ReportManageModle {
    /**
     * 获取采购报表列表
     *
     * @param pageSize        每页显示数量
     * @param pageIndex       页码
     * @param replenishmentCode 查询单号
     * @return
     * @throws Exception
     */
    public RequestCall getPurchaseList(String pageSize, String pageIndex, String replenishmentCode, String beginTime, String endTime, ParseListSpecialBeanHandler handler) throws Exception {
        // The parameter order here is pageSize then pageIndex, the reverse of the presenter
        // methods; both are strings, so swapping them still compiles.
        RequestParams requestParams = new RequestParams();
        requestParams.put("PageSize", pageSize);
        requestParams.put("PageIndex", pageIndex);
        requestParams.put("OrderNo", replenishmentCode);
        // A date-only value is widened to the whole day: the start gets 00:00:00 and the end
        // 23:59:59, so a range whose start and end fall on the same day still covers that full
        // day. Null or empty values are sent unchanged, since TextUtils.isEmpty is true for both.
        requestParams.put("StartTime", !TextUtils.isEmpty(beginTime) ? beginTime + " 00:00:00" : beginTime);
        requestParams.put("EndTime", !TextUtils.isEmpty(endTime) ? endTime + " 23:59:59" : endTime);
        return JxcHttp.JsonPost("https://api.jxc.example:6015/api/v2/Report/GetReportGNROrderCode", requestParams, handler);
    }


    /**
     * 获取销售报表列表
     *
     * @param pageSize        每页显示数量
     * @param pageIndex       页码
     * @param replenishmentCode 查询单号
     * @return
     * @throws Exception
     */
    public RequestCall getSalesList(String pageSize, String pageIndex, String replenishmentCode, String beginTime, String endTime, ParseListSpecialBeanHandler handler) throws Exception {
        // Same parameter handling as getPurchaseList; only the endpoint differs.
        RequestParams requestParams = new RequestParams();
        requestParams.put("PageSize", pageSize);
        requestParams.put("PageIndex", pageIndex);
        requestParams.put("OrderNo", replenishmentCode);
        requestParams.put("StartTime", !TextUtils.isEmpty(beginTime) ? beginTime + " 00:00:00" : beginTime);
        requestParams.put("EndTime", !TextUtils.isEmpty(endTime) ? endTime + " 23:59:59" : endTime);
        return JxcHttp.JsonPost("https://api.jxc.example:6015/api/v2/Report/GetReportOutboundOrderCode", requestParams, handler);
    }
}
