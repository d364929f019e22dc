/*
 * Builds the search parameters for one page of the list and posts them as JSON through JxcHttp. It
 * returns the RequestCall, and the callback receives the reply later.
 */
package com.obrevio.hmapp.jxc.mvp.scanningintonoorder;

import com.obrevio.hmapp.commonlibrary.http.callback.ResultListBeanCallback;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.sdklibrary.http.request.RequestCall;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;

public class ScanningIntoNoOrderModle {

    /**
     * Every argument is sent as the given string, so the caller must already have formatted the
     * page numbers and date bounds. Because the method declares throws Exception, a failure to
     * send reaches the presenter's catch block.
     */
    public RequestCall getScanningNoHaveOrderList(String pageIndex, String pageSize, String keyWords, String createBeginTime, String createEndTime, ResultListBeanCallback resultListBeanCallback) throws Exception {
        RequestParams params = new RequestParams();
        params.put("PageIndex", pageIndex);
        params.put("PageSize", pageSize);
        //搜索条件
        params.put("KeyWords", keyWords);
        params.put("CreateBeginTime", createBeginTime);
        params.put("CreateEndTime", createEndTime);
        return JxcHttp.JsonPost( "https://api.example:6015/api/v2/T_GNROrder/AppGetGNROrderList",
                params, resultListBeanCallback);
    }
}
