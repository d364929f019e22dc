/*
 * Builds the request for one page of retail return records, filtered by keyword and creation time
 * range, and posts it as JSON with the given handler.
 */
package com.obrevio.hmapp.jxc.mvp.retailreturn;

import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.jxc.http.ParseListSpecialAllBeanHandler;
import com.obrevio.hmapp.sdklibrary.http.request.RequestCall;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;

public class RetailReturnModel {

    public RequestCall getRetailReturnList(int pageIndex, String keyWords, String startTime, String endTime, ParseListSpecialAllBeanHandler listener) throws Exception {
        RequestParams params = new RequestParams();
        params.put("PageIndex", String.valueOf(pageIndex));
        // The page size is fixed at ten, and pageIndex is sent as given, so the caller's first
        // page is 1.
        params.put("PageSize","10");
        params.put("CreateBeginTime",startTime);
        params.put("CreateEndTime", endTime);
        params.put("KeyWords",keyWords);
        return JxcHttp.JsonPost("https://erp.example:6015/api/v2/SalesOrderReturn/GetSalesOrderReturnList", params, listener);
    }

}
