/*
 * Builds one JSON POST that submits a car sales into-order. The order carries the source and car
 * sales store house IDs and names, a business ID and name, a business time, a remark and the
 * chosen products. Each value goes under a fixed key, and JxcHttp sends the map with the given
 * callback.
 */
package com.obrevio.hmapp.jxc.mvp.carsalesintolibrary;

import com.obrevio.hmapp.commonlibrary.http.callback.ResultBeanCallback;
import com.obrevio.hmapp.jxc.entity.CarSalesIntoForChooseProductBean;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.sdklibrary.http.request.RequestCall;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;

import java.util.List;

public class CarSalesIntoLibraryModle {

    /**
     * The product list goes out as one JSON string under ProductList, beside the header fields.
     */
    public RequestCall getCustomMangeList(String PStoreHouseID,String PStoreHouseName,String CarSalesStoreHouseID,String CarSalesStoreHouseName,String BusinessID,String BusinessName,String BusinessTime,String Remark,List<CarSalesIntoForChooseProductBean> carSalesIntoForChooseProductBeans, ResultBeanCallback callback) throws Exception {
        RequestParams map=new RequestParams();
        // PStoreHouseID and PStoreHouseName go out under StoreHouseID and StoreHouseName; every
        // other key matches its parameter name.
        map.put("StoreHouseID", PStoreHouseID);
        map.put("StoreHouseName", PStoreHouseName);
        map.put("CarSalesStoreHouseID", CarSalesStoreHouseID);
        map.put("CarSalesStoreHouseName", CarSalesStoreHouseName);
        map.put("BusinessID", BusinessID);
        map.put("BusinessName", BusinessName);
        map.put("BusinessTime", BusinessTime);
        map.put("Remark", Remark);
        map.put("ProductList", GsonUtil.GsonString(carSalesIntoForChooseProductBeans));
        return JxcHttp.JsonPost("https://erp-api.example:6015/api/v2/CarSales/SubmitCarSalesIntoOrder",map, callback);
    }
}
