/*
 * Builds the JSON POST that asks the server for one page of products for two store-house ids,
 * filtered by a search text. It returns the RequestCall, and the given callback receives the
 * parsed list.
 */
package com.obrevio.hmapp.jxc.mvp.newrequisition;

import android.text.TextUtils;

import com.obrevio.hmapp.commonlibrary.http.callback.ResultListBeanCallback;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.sdklibrary.http.request.RequestCall;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;

public class NewRequisitionProductModel {
    /**
     * 获取商品管理列表
     *
     * @param pageIndex       页码，当前页
     * @param pageSize        每页显示多少条数据
     * @param condition       商品名称/编码/条码
     * @param storeHouseId    商品搜索id
     * @param gnrStoreHouseId grnStoreHouseId
     */
    public RequestCall getCommodityMangeList(String pageIndex, String pageSize, String condition, String storeHouseId, String gnrStoreHouseId, ResultListBeanCallback resultListBeanCallback) throws Exception {
        // A null or empty condition is sent as an empty string, so the Condition field is always
        // present in the request.
        if (TextUtils.isEmpty(condition)) condition = "";
        RequestParams params = new RequestParams();
        // pageIndex arrives zero-based and is sent one-based, so "0" becomes "1". A null or
        // non-numeric value makes parseInt throw NumberFormatException before any request is
        // built.
        params.put("PageIndex", String.valueOf(Integer.parseInt(pageIndex) + 1));
        params.put("PageSize", pageSize);
        params.put("Condition", condition);
        // Type is fixed to All, and both store-house ids are sent as given, with no null check.
        params.put("Type", "All");
        params.put("StoreHouseID", storeHouseId);
        params.put("GNRStoreHouseID", gnrStoreHouseId);
        return JxcHttp.JsonPost("https://jxcapi.example:6015/api/v2/AllocationOrder/GetAllocationProductList", params, resultListBeanCallback);
    }

}
