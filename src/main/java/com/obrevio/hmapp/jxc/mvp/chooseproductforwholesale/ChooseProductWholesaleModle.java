/*
 * Posts a paged product search for a wholesale order, filtered by keyword and type, and returns
 * the RequestCall from the HTTP helper.
 */
package com.obrevio.hmapp.jxc.mvp.chooseproductforwholesale;

import android.text.TextUtils;

import com.obrevio.hmapp.commonlibrary.http.callback.ResultListBeanCallback;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.sdklibrary.http.request.RequestCall;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;

/**
 * Des：批发开单 现选择商品
 */
public class ChooseProductWholesaleModle {

    public RequestCall getCommodityMangeList(String index, String pageSize, String keyWords, String type, ResultListBeanCallback callback) throws Exception {
        // A null or empty keyword is sent as an empty Condition.
        String str = TextUtils.isEmpty(keyWords) ? "" : keyWords;
        RequestParams params = new RequestParams();
        // The zero-based index becomes the one-based PageIndex: "4" is sent as "5". A non-numeric
        // index throws.
        params.put("PageIndex", String.valueOf(Integer.parseInt(index) + 1));
        params.put("PageSize", pageSize);
        params.put("Condition", str);
        // type goes into the request unchanged.
        params.put("Type", type);
        return JxcHttp.JsonPost("https://jxcapi.example:6015/api/v2/Product/ChoiceProductForWholesaleOrder", params, callback);
    }
}
