/*
 * Builds the paged supplier list request and posts it as JSON through JxcHttp, returning the
 * RequestCall and leaving the response to the caller's callback.
 */
package com.obrevio.hmapp.jxc.mvp.supplier;

import com.obrevio.hmapp.commonlibrary.http.callback.ResultListBeanCallback;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.sdklibrary.http.request.RequestCall;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;

public class SupplierModle {

    public RequestCall getScanningNoHaveOrderList(String pageIndex, String pageSize, String keyWords,
                                                  ResultListBeanCallback ResultListBeanCallback) throws Exception{

        // Page index, size and keywords go out as the exact strings the caller passed, with no
        // defaults or checks applied here.
        RequestParams params = new RequestParams();
        //分页
        params.put("PageIndex", pageIndex);
        params.put("PageSize", pageSize);

        //关键字
        params.put("KeyWords", keyWords);

        return JxcHttp.JsonPost("https://jxc-api.example:6015/api/v2/T_GNROrder/AppGetSupplierListForGNROrder", params, ResultListBeanCallback);

    }

}
