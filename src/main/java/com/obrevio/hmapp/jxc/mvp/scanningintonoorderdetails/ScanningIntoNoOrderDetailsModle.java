/*
 * Posts a single GNROrderID parameter as JSON through JxcHttp and returns the RequestCall. The
 * record arrives later through the supplied ResultBeanCallback, and a send failure surfaces as the
 * declared Exception.
 */
package com.obrevio.hmapp.jxc.mvp.scanningintonoorderdetails;

import com.obrevio.hmapp.commonlibrary.http.callback.ResultBeanCallback;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.sdklibrary.http.request.RequestCall;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;

public class ScanningIntoNoOrderDetailsModle {
    public RequestCall getScanningIntoNoOrderDetails(String gnrOrderID, ResultBeanCallback resultBeanCallback) throws Exception {
        RequestParams params = new RequestParams();
        params.put("GNROrderID", gnrOrderID);
        return JxcHttp.JsonPost( "https://api.example:6015/api/v2/T_GNROrder/Get_GNROrderInfo",
                params, resultBeanCallback);
    }
}
