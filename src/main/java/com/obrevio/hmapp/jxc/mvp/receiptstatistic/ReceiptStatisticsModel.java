/*
 * Builds the paged, filtered request for the receipt statistics list and posts it as JSON, with
 * the caller's callback receiving the result; it keeps no state between calls.
 */
package com.obrevio.hmapp.jxc.mvp.receiptstatistic;

import com.obrevio.hmapp.commonlibrary.http.callback.ResultListBeanCallback;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.sdklibrary.http.request.RequestCall;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;

public class ReceiptStatisticsModel {

    /**
     * 已收全款
     */
    public static final String STATUS_PAID_FOR = "14";
    /**
     * 部分收款
     */
    public static final String STATUS_COLLECTION_PAY = "15";
    /**
     * 全部
     */
    public static final String STATUS_ALL = "";

    /**
     * 获取收款统计列表
     *
     * @param pageIndex
     * @return
     */
    public RequestCall getReceiptStatisticsList(int pageIndex, String orderNo, String createBeginTime, String createEndTime, String status, ResultListBeanCallback callback) throws Exception {
        RequestParams params = new RequestParams();
        params.put("PageIndex", String.valueOf(pageIndex));
        // The page size is fixed at 10 here, so the presenter's page counter counts blocks of ten
        // records: page 3 covers records 21 to 30.
        params.put("PageSize", "10");
        params.put("OrderNo", orderNo);
        params.put("CreateBeginTime", createBeginTime);
        params.put("CreateEndTime", createEndTime);
        params.put("Status", status);
        return JxcHttp.JsonPost("https://api.jxc.example:6015/api/v2/T_FinancialIou/Get_ReceivablesOrderListAll", params, callback);
    }
}
