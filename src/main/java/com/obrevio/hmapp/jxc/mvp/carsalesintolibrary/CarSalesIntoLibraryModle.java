package com.obrevio.hmapp.jxc.mvp.carsalesintolibrary;

import com.obrevio.hmapp.commonlibrary.http.callback.ResultBeanCallback;
import com.obrevio.hmapp.jxc.entity.CarSalesIntoForChooseProductBean;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.sdklibrary.http.request.RequestCall;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;

import java.util.List;

public class CarSalesIntoLibraryModle {

    /**
     * The product list argument is never added to the parameters, so only the header fields reach
     * the server.
     */
    public RequestCall getCustomMangeList(String PStoreHouseID,String PStoreHouseName,String CarSalesStoreHouseID,String CarSalesStoreHouseName,String BusinessID,String BusinessName,String BusinessTime,String Remark,List<CarSalesIntoForChooseProductBean> carSalesIntoForChooseProductBeans, ResultBeanCallback callback) throws Exception {
        RequestParams map=new RequestParams();
        // The first ID goes out under StoreHouseID, without the P prefix it has here.
        map.put("StoreHouseID", PStoreHouseID);
        map.put("StoreHouseName", PStoreHouseName);
        map.put("CarSalesStoreHouseID", CarSalesStoreHouseID);
        map.put("CarSalesStoreHouseName", CarSalesStoreHouseName);
        map.put("BusinessID", BusinessID);
        map.put("BusinessName", BusinessName);
        map.put("BusinessTime", BusinessTime);
        map.put("Remark", Remark);
        return JxcHttp.JsonPost("https://erp-api.example:6015/api/v2/CarSales/SubmitCarSalesIntoOrder",map, callback);
    }
}
