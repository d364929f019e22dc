/*
 * Builds the POST that fetches the store house list for car sales. It sends an empty parameter
 * set, so there is no paging or filtering, and it returns the call JxcHttp creates.
 */
package com.obrevio.hmapp.jxc.mvp.carsaleschooseproductouthouse;

import com.obrevio.hmapp.commonlibrary.http.callback.ResultListBeanCallback;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.sdklibrary.http.request.RequestCall;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;

public class CarSalesChooseProductOutoWareHourseModel {

    public RequestCall getGarageManagementList(ResultListBeanCallback callback) throws Exception {
        return JxcHttp.JsonPost("https://erp-api.example:6015/api/v2/CarSales/GetCarSalesStoreHouse", new RequestParams(),callback);
    }
}
