/*
 * Builds the query for one page of warehouses, posts it as JSON and returns the request handle,
 * with the response going to the caller's callback.
 */
package com.obrevio.hmapp.jxc.mvp.getstorehouses;

import com.obrevio.hmapp.commonlibrary.http.callback.ResultListBeanCallback;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.sdklibrary.http.request.RequestCall;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;

public class GetstoreHousesModel {
    /**
     * 获取仓库列表 指令
     */
    public RequestCall getWarehouseList(int currentPage, String keywords, ResultListBeanCallback callback) {
        RequestParams params = new RequestParams();
        params.put("PageIndex", String.valueOf(currentPage));
        // The page size is fixed at 10 whatever the caller wants, so the presenter only tracks the
        // page number.
        params.put("PageSize", "10");
        // A null keyword is sent as an empty string, so the KeyWords field is always present in
        // the request.
        params.put("KeyWords", keywords==null?"":keywords);
        return JxcHttp.JsonPost("https://jxcapi.example:6015/api/v2/T_StoreHouse/GetStoreHouseForAllocation", params, callback);
    }
}
