/*
 * Builds the paged, filtered sales-order list query and posts it as JSON through JxcHttp; the
 * reply goes to the caller's callback, not back through the return value.
 */
package com.obrevio.hmapp.jxc.mvp.salesorderlist;

import com.obrevio.hmapp.commonlibrary.http.parse.ParseListSpecialBeanHandler;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.sdklibrary.http.request.RequestCall;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;

public class SalesListModle {
    /**
     * Each argument is put under its own key as the string given, with no parsing or checks, and
     * exceptions from sending reach the caller.
     */
    public RequestCall getSalesList(String PageIndex, String PageSize, String Status, String Condition,String CreateBeginTime,String CreateEndTime, ParseListSpecialBeanHandler callback) throws Exception {
        RequestParams params = new RequestParams();
        params.put("PageIndex", PageIndex);
        params.put("PageSize", PageSize);
        params.put("Status", Status);
        params.put("Condition", Condition);
        params.put("CreateBeginTime", CreateBeginTime);
        params.put("CreateEndTime", CreateEndTime);
        return JxcHttp.JsonPost("https://erp.example:6015/api/v2/T_SalesOrder/GetSalesOrderListForAPP", params,callback);
    }
}
