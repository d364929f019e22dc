/*
 * Builds paging and keyword parameters for two different endpoints and posts each as JSON through
 * JxcHttp, returning the RequestCall while the callback handles the reply. The have-order request
 * takes a ResultBeanCallback because its reply is one wrapper bean. The no-order request takes a
 * ResultListBeanCallback and adds creation date bounds.
 */
package com.obrevio.hmapp.jxc.mvp.scanningout;

import com.obrevio.hmapp.commonlibrary.http.callback.ResultBeanCallback;
import com.obrevio.hmapp.commonlibrary.http.callback.ResultListBeanCallback;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.sdklibrary.http.request.RequestCall;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;

public class ScanningOutModle {

    /**
     * Sends only PageIndex, PageSize and KeyWords, so this list has no date filter.
     */
    public RequestCall getScanningOutHaveOrderList(String pageIndex, String pageSize, String keyWords, ResultBeanCallback resultBeanCallback) throws Exception {
        RequestParams params = new RequestParams();
        params.put("PageIndex", pageIndex);
        params.put("PageSize", pageSize);
        //搜索条件
        params.put("KeyWords", keyWords);
        return JxcHttp.JsonPost( "https://api.example:6015/api/v2/T_WholesaleOrder/GetWaitOutOrderListApp",
                params, resultBeanCallback);
    }

    /**
     * Sends the same parameters as the have-order list plus CreateBeginTime and CreateEndTime, all
     * as strings the caller has already formatted.
     */
    public RequestCall getScanningOutNoOrderList(String pageIndex, String pageSize, String keyWords, String createBeginTime, String createEndTime, ResultListBeanCallback resultBeanCallback) throws Exception {
        RequestParams params = new RequestParams();
        params.put("PageIndex", pageIndex);
        params.put("PageSize", pageSize);
        //搜索条件
        params.put("KeyWords", keyWords);
        params.put("CreateBeginTime", createBeginTime);
        params.put("CreateEndTime", createEndTime);
        return JxcHttp.JsonPost( "https://api.example:6015/api/v2/T_OutboundOrder/AppGetOutboundOrderList",
                params, resultBeanCallback);
    }
}
