/*
 * Posts a paged product search for a sales order as JSON and returns the RequestCall from the HTTP
 * helper.
 */
package com.obrevio.hmapp.jxc.mvp.chooseproductforsalesorder;

import android.text.TextUtils;

import com.obrevio.hmapp.commonlibrary.http.callback.ResultListBeanCallback;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.sdklibrary.http.request.RequestCall;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;

/**
 * Des：销售开单 现选择商品
 */
public class ChooseProductsalesorderModle {

    public RequestCall getCommodityMangeList(String index, String pageSize, String keyWords, ResultListBeanCallback callback) throws Exception {
        // A null or empty keyword is sent as an empty Condition value.
        String str = TextUtils.isEmpty(keyWords) ? "" : keyWords;
        RequestParams params = new RequestParams();
        // Converts the zero-based index to the server's one-based page: "2" becomes "3". A
        // non-numeric index throws.
        params.put("PageIndex", String.valueOf(Integer.parseInt(index) + 1));
        params.put("PageSize", pageSize);
        params.put("Condition", str);
        return JxcHttp.JsonPost("https://jxcapi.example:6015/api/v2/Product/ChoiceProductForSalesOrder", params, callback);
    }
}
