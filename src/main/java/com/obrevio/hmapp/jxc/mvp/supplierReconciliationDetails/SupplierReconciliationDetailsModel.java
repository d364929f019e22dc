/*
 * Builds the request for one page of deposit detail rows for a supplier and posts it as JSON
 * through JxcHttp, returning the RequestCall.
 */
package com.obrevio.hmapp.jxc.mvp.supplierReconciliationDetails;

import com.obrevio.hmapp.commonlibrary.http.callback.ResultListBeanCallback;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.sdklibrary.http.request.RequestCall;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;

public class SupplierReconciliationDetailsModel {
    public RequestCall getSupplierReconciliationDetailsList(String supplierId, int currentPage, ResultListBeanCallback resultListBeanCallbackCallback) throws Exception {
        RequestParams params = new RequestParams();

        // The ID, SupplierName, Mobile and Type fields are always sent empty, so SupplierID and
        // the page number are the only caller-supplied values.
        params.put("ID", "");
        // Page size is fixed here at "10"; callers choose only the page number, which is turned
        // into a string such as "3".
        params.put("PageSize", "10");//条数
        params.put("PageIndex", String.valueOf(currentPage));//当前页
        params.put("SupplierName", "");
        params.put("Mobile", "");
        params.put("Type", "");

        params.put("SupplierID", supplierId);

        return JxcHttp.JsonPost("https://jxc-api.example:6015/api/v2/Financial/GetSupplierDepositsDetailList", params, resultListBeanCallbackCallback);
    }
}
