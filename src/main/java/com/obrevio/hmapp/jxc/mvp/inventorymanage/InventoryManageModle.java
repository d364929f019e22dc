/*
 * Posts one page of the stock-quantity query as JSON, passing the caller's page index, page size
 * and product-name keyword through unchanged.
 */
package com.obrevio.hmapp.jxc.mvp.inventorymanage;

import com.obrevio.hmapp.commonlibrary.http.callback.ResultListBeanCallback;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.sdklibrary.http.request.RequestCall;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;

public class InventoryManageModle {
    /**
     * 获取库存列表 指令
     */
    public RequestCall getInventoryList(String pageIndex, String pageSize, String productName, ResultListBeanCallback callback) throws Exception {
        RequestParams params = new RequestParams();
        // No default page number or size is applied here, so paging arithmetic stays with whoever
        // calls the presenter.
        params.put("PageIndex", pageIndex);
        params.put("PageSize", pageSize);
        params.put("KeyWords", productName);
        return JxcHttp.JsonPost("https://jxcapi.example:6015/api/v2/StoreHouseProduct/AppStoreHouseProductNumberList", params, callback);
    }
}
