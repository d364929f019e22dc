/*
 * Posts an order id and an order type as JSON to the pending outbound order endpoint. It returns
 * the RequestCall from JxcHttp.JsonPost and leaves response handling to the supplied callback.
 */
package com.obrevio.hmapp.jxc.mvp.scanningoutdetails;

import com.obrevio.hmapp.commonlibrary.http.callback.ResultBeanCallback;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.sdklibrary.http.request.RequestCall;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;

public class ScanningOutdetailsModle {
    /**
     * 获取待出库单详情
     */
    public RequestCall getScanningOutDetails(String OrderId, String OrderType, ResultBeanCallback resultBeanCallback) throws Exception {
        RequestParams params = new RequestParams();
        // Both values go out as given, under the keys OrderID and OrderType; nulls are not
        // filtered here.
        params.put("OrderID", OrderId);
        params.put("OrderType", OrderType);

        return JxcHttp.JsonPost("https://inventory-api.example:6015/api/v2/T_OutboundOrder/AppGetWaitOutOrderInfo", params, resultBeanCallback);
    }
}
