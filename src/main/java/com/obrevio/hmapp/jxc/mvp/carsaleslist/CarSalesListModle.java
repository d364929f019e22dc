/*
 * Builds the paged car sales order list request. The keyword, page index, page size and creation
 * time range are each sent as strings under their own key, and the call is returned for the caller
 * to manage.
 */
package com.obrevio.hmapp.jxc.mvp.carsaleslist;

import com.obrevio.hmapp.commonlibrary.http.callback.ResultListBeanCallback;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.sdklibrary.http.request.RequestCall;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;

public class CarSalesListModle {

    public RequestCall getCarSalesList(String keyWords, String createBeginTime, String createEndTime,String pageIndex,String pageSize,ResultListBeanCallback callback) throws Exception {
        RequestParams map=new RequestParams();
        map.put("KeyWords", keyWords);
        map.put("PageIndex", pageIndex);
        map.put("PageSize", pageSize);
        map.put("CreateBeginTime", createBeginTime);
        map.put("CreateEndTime", createEndTime);
        return JxcHttp.JsonPost("https://erp-api.example:6015/api/v2/CarSales/GetCarSalesOrderList", map,callback);
    }
}
