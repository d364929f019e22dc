/*
 * Posts a paged product search for a sales return, filtered by keyword and a type value, and
 * returns the RequestCall from the HTTP helper.
 */
package com.obrevio.hmapp.jxc.mvp.chooseproductforsalesreturn;

import android.text.TextUtils;

import com.obrevio.hmapp.commonlibrary.http.callback.ResultListBeanCallback;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.sdklibrary.http.request.RequestCall;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;

/**
 * Des：销售退货 现选择商品
 */
public class ChooseProductForSalesReturnModel {

    public RequestCall getCommodityMangeList(String index, String pageSize, String keyWords, String type, ResultListBeanCallback callback) throws Exception {
        // A null or empty keyword becomes an empty Condition.
        String str = TextUtils.isEmpty(keyWords) ? "" : keyWords;
        RequestParams params = new RequestParams();
        // The zero-based index becomes the one-based PageIndex: "0" is sent as "1". A non-numeric
        // index throws NumberFormatException.
        params.put("PageIndex", String.valueOf(Integer.parseInt(index) + 1));
        params.put("PageSize", pageSize);
        params.put("Condition", str);
        // type is put into the request without any check.
        params.put("Type", type);
        return JxcHttp.JsonPost("https://jxcapi.example:6015/api/v2/WholesaleOrderReturn/ChoiceProductForWholesaleOrderReturn", params, callback);
    }
}
