/*
 * Posts a detail query for one order to the waiting-for-storage order info endpoint; the caller
 * chooses both the order id and the order type.
 */
package com.obrevio.hmapp.jxc.mvp.scanningintodetails;

import com.obrevio.hmapp.commonlibrary.http.callback.ResultBeanCallback;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.sdklibrary.http.request.RequestCall;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;

public class ScanningIntoDetailsModle {
    public RequestCall getScanningIntoDetailsF(String OrderID, String OrderType, ResultBeanCallback callback) throws Exception {
        RequestParams params = new RequestParams();
        params.put("OrderID", OrderID);
        // OrderType is passed through as given, so the caller decides which kind of order is
        // looked up.
        params.put("OrderType", OrderType);
        return JxcHttp.JsonPost("https://erp.example:6015/api/v2/T_PurchaseOrder/AppGetWaitingForStorageOrderInfo", params,callback);
    }
}
