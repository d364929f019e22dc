/*
 * Builds the paged product query for an outbound order without a source order, posts it as JSON,
 * and returns the RequestCall the HTTP helper gives back.
 */
package com.obrevio.hmapp.jxc.mvp.chooseproductfornooredroutlibrary;

import android.text.TextUtils;

import com.obrevio.hmapp.commonlibrary.http.callback.ResultListBeanCallback;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.sdklibrary.http.request.RequestCall;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;

/**
 * Des：无单出库 - 选择商品
 */
public class ChooseProductForNoOrderOutLibraryModle {

    public RequestCall getCommodityMangeList(String index, String pageSize, String keyWords, String storeHouseId, ResultListBeanCallback callback) throws Exception {
        // A null or empty keyword is sent as an empty string, so KeyWords is never null.
        String str = TextUtils.isEmpty(keyWords) ? "" : keyWords;
        RequestParams params = new RequestParams();
        // The caller's zero-based index becomes the server's one-based page: "0" is sent as "1". A
        // non-numeric index throws NumberFormatException, which reaches the presenter's catch.
        params.put("PageIndex", String.valueOf(Integer.parseInt(index) + 1));
        params.put("PageSize", pageSize);
        params.put("KeyWords", str);
        params.put("StoreHouseID", storeHouseId);
        return JxcHttp.JsonPost("https://jxcapi.example:6015/api/v2/T_OutboundOrder/AppGetProductListForOutOrder", params, callback);
    }
}
