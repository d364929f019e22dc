/*
 * Builds a JSON POST for one outbound order's details. The given string becomes the only request
 * parameter, and the callback goes straight to JxcHttp.JsonPost, whose RequestCall is returned.
 */
package com.obrevio.hmapp.jxc.mvp.scanningoutDetailsprient;

import com.obrevio.hmapp.commonlibrary.http.callback.ResultBeanCallback;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.sdklibrary.http.request.RequestCall;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;

/**
 * 出库单打印详情 数据层
 *
 */
public class ScanningOutDetailsPrientModel {
    /**
     * 获取出库单详情
     */
    public RequestCall getScanningIntoNoOrderDetails(String price, ResultBeanCallback resultBeanCallback) throws Exception {
        RequestParams params = new RequestParams();
        // The argument named price is sent under the key OutboundOrderID, with no null or empty
        // check here.
        params.put("OutboundOrderID", price);

        return JxcHttp.JsonPost("https://inventory-api.example:6015/api/v2/T_OutboundOrder/Get_OutboundOrderInfo", params, resultBeanCallback);
    }
}
