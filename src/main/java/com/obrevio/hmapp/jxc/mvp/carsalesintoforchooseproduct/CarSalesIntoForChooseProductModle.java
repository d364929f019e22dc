/*
 * Posts a paged, keyword-filtered product query for one store house. All four values are sent as
 * strings under fixed keys, and the type argument picks which of two endpoints receives them.
 */
package com.obrevio.hmapp.jxc.mvp.carsalesintoforchooseproduct;

import com.obrevio.hmapp.commonlibrary.http.parse.ParseListSpecialBeanHandler;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.sdklibrary.http.request.RequestCall;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;

public class CarSalesIntoForChooseProductModle {
    public RequestCall getCarSalesIntoForChooseProduct(String PageIndex,String PageSize,String KeyWords,String StoreHouseID,String type,ParseListSpecialBeanHandler handler) throws Exception {
        RequestParams params = new RequestParams();
        params.put("PageIndex", PageIndex);
        params.put("PageSize", PageSize);
        params.put("StoreHouseID", StoreHouseID);
        params.put("KeyWords", KeyWords);
        // Only the exact string outType selects GetCarIntoProductList; any other value, including
        // a differently cased one, selects GetCarOutProductList. A null type throws
        // NullPointerException before any request is sent.
        if(type.equals("outType")){
              return  JxcHttp.JsonPost("https://erp-api.example:6015/api/v2/CarSales/GetCarIntoProductList",params,handler);
        }else{
             return  JxcHttp.JsonPost("https://erp-api.example:6015/api/v2/CarSales/GetCarOutProductList",params,handler);
        }

    }
}
