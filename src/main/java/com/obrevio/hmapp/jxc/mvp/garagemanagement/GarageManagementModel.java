/*
 * Posts the garage name as the only parameter of a JSON request for the garage list and returns
 * the RequestCall, leaving parsing to the callback.
 */
package com.obrevio.hmapp.jxc.mvp.garagemanagement;

import com.obrevio.hmapp.commonlibrary.http.callback.ResultListBeanCallback;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.sdklibrary.http.request.RequestCall;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;

/**
 * 车库管理
 */
 public class GarageManagementModel {
    /**
     * 获取车库管理列表
     */
   public RequestCall getGarageManagementList(String name,  ResultListBeanCallback callback) throws Exception {
        RequestParams params = new RequestParams();
        // The name is put as given, and no default filter is built here.
        params.put("Name", name);
        return JxcHttp.JsonPost("https://api.jxc.example:6015/api/v2/CarSales/GetCarStoreHouseList", params, callback);
    }
}
