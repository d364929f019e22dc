/*
 * Builds the wholesale return requests: one for a page of records filtered by keyword and creation
 * time range, and one to delete a record by its ID. Both are posted as JSON with the caller's
 * handler.
 */
package com.obrevio.hmapp.jxc.mvp.saldereturn;

import com.obrevio.hmapp.commonlibrary.http.callback.ResultBeanCallback;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.jxc.http.ParseListSpecialAllBeanHandler;
import com.obrevio.hmapp.sdklibrary.http.request.RequestCall;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;

public class SaleReturnModel {

    public RequestCall getSalesReturnList(int pageIndex, String keyWords, String startTime, String endTime, ParseListSpecialAllBeanHandler listener) throws Exception {
        RequestParams params = new RequestParams();
        params.put("PageIndex", String.valueOf(pageIndex));
        // Page size is fixed at ten, and pageIndex is sent as given, one-based as the presenter
        // counts it.
        params.put("PageSize","10");
        params.put("CreateBeginTime",startTime);
        params.put("CreateEndTime", endTime);
        params.put("KeyWords",keyWords);
        return JxcHttp.JsonPost("https://erp.example:6015/api/v2/WholesaleOrderReturn/GetWholesaleOrderReturnList", params, listener);
    }

    /**
     * Unlike the list call, this declares no checked exception, so callers need no try block.
     */
    public RequestCall deleteSaleReturn(String id, ResultBeanCallback listener){
        RequestParams params = new RequestParams();
        params.put("ID",id);
        return JxcHttp.JsonPost("https://erp.example:6015/api/v2/WholesaleOrderReturn/DeleteWholesaleOrderReturn", params, listener);
    }
}
