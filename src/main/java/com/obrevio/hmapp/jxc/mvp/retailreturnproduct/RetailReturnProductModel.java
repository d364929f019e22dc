/*
 * Builds and posts the request for one page of products that can be chosen for a retail return,
 * filtered by a free-text condition.
 */
package com.obrevio.hmapp.jxc.mvp.retailreturnproduct;

import android.text.TextUtils;

import com.obrevio.hmapp.commonlibrary.http.callback.ResultListBeanCallback;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.sdklibrary.http.request.RequestCall;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;

public class RetailReturnProductModel {

    public RequestCall getCommodityMangeList(String index, String size, String condition,
                                             ResultListBeanCallback listener) throws Exception {
        // A null condition becomes an empty string, so the Condition parameter is always sent with
        // a value.
        if (TextUtils.isEmpty(condition)) {
            condition = "";
        }
        RequestParams params = new RequestParams();
        // index is zero-based: "0" becomes PageIndex 1. A non-numeric index throws
        // NumberFormatException before any request goes out.
        params.put("PageIndex", String.valueOf(Integer.parseInt(index) + 1));
        params.put("PageSize", size);
        params.put("Condition", condition);
        params.put("Type", "");
        return JxcHttp.JsonPost("https://erp.example:6015/api/v2/SalesOrderReturn/ChoiceProductForSalesOrderReturn", params, listener);
    }
}
