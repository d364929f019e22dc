/*
 * Posts a detail query for one order to the waiting-for-storage order info endpoint, with
 * OrderType fixed to "WholesaleOrderReturn" so that only the order id varies.
 */
package com.obrevio.hmapp.jxc.mvp.salesreturndetails;

import com.obrevio.hmapp.commonlibrary.http.callback.ResultBeanCallback;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.sdklibrary.http.request.RequestCall;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;

public class SalesReturnDetailsModle {
    public RequestCall getScanningIntoDetailsF(String OrderID, ResultBeanCallback callback) throws Exception {
        RequestParams params = new RequestParams();
        // OrderID is sent exactly as given, with no check for null or empty.
        params.put("OrderID", OrderID);
        params.put("OrderType", "WholesaleOrderReturn");
        return JxcHttp.JsonPost("https://erp.example:6015/api/v2/T_PurchaseOrder/AppGetWaitingForStorageOrderInfo", params,callback);
    }
}
