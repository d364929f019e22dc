/*
 * Sends paged keyword searches for orders awaiting storage as JSON posts through JxcHttp,
 * returning the RequestCall and leaving the reply to the callback.
 */
package com.obrevio.hmapp.jxc.mvp.scanninginto;

import com.obrevio.hmapp.commonlibrary.http.callback.ResultListBeanCallback;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.sdklibrary.http.request.RequestCall;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;

public class ScanningIntoModle {

    /**
     * The page index, page size and keywords are sent as strings exactly as given; exceptions from
     * sending go to the caller.
     */
    public RequestCall getScanningIntoHaveOrderList(String PageIndex, String PageSize, String SearchKeywords, ResultListBeanCallback callback) throws Exception {
        RequestParams params = new RequestParams();
        params.put("PageIndex", PageIndex);
        params.put("PageSize", PageSize);
        params.put("SearchKeywords", SearchKeywords);
        return JxcHttp.JsonPost("https://erp.example:6015/api/v2/T_PurchaseOrder/GetWaitStorageOrder", params,callback);
    }

    /**
     * Sends the same three keys to the same endpoint as getScanningIntoHaveOrderList, so both
     * methods produce identical requests for equal arguments.
     */
    public RequestCall getScanningNoHaveOrderList(String PageIndex, String PageSize, String SearchKeywords, ResultListBeanCallback callback) throws Exception {
        RequestParams params = new RequestParams();
        params.put("PageIndex", PageIndex);
        params.put("PageSize", PageSize);
        params.put("SearchKeywords", SearchKeywords);
        return JxcHttp.JsonPost("https://erp.example:6015/api/v2/T_PurchaseOrder/GetWaitStorageOrder", params,callback);
    }
}
