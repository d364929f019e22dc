/*
 * Builds the POST requests behind the wholesale order list, for a filtered page of orders, the
 * status options and deletion by ID, and returns each as a RequestCall bound to the given handler
 * or callback.
 */
package com.obrevio.hmapp.jxc.mvp.wholesalelist;

import com.obrevio.hmapp.commonlibrary.http.callback.ResultBeanCallback;
import com.obrevio.hmapp.commonlibrary.http.callback.ResultListBeanCallback;
import com.obrevio.hmapp.commonlibrary.http.parse.ParseListSpecialBeanHandler;
import com.obrevio.hmapp.jxc.entity.WholesaleFilterBean;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.sdklibrary.http.request.RequestCall;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;

public class WholesaleListModle {

    public RequestCall getWholesaleList(String pageIndex, String pageSize,String status,String condition,
                                    String createBeginTime,String createEndTime,ParseListSpecialBeanHandler parseListSpecialAllBeanHandler) throws Exception {
        RequestParams params = new RequestParams();
        // All paging and filter values are sent as strings, exactly as the presenter passed them;
        // no defaults or range checks are applied here.
        params.put("PageIndex",pageIndex);
        params.put("PageSize", pageSize);
        params.put("Status", status);
        params.put("Condition", condition);
        params.put("CreateBeginTime", createBeginTime);
        params.put("CreateEndTime", createEndTime);
        return JxcHttp.JsonPost("https://erp-api.example:6015/api/v2/T_WholesaleOrder/GetWholesaleOrderListForAPP",params,parseListSpecialAllBeanHandler);
    }

    public RequestCall getWholesableFilter(ResultListBeanCallback<WholesaleFilterBean> resultListBeanCallback) throws Exception {
        // Status options need no parameters, so an empty set is sent.
        RequestParams params = new RequestParams();
        return JxcHttp.JsonPost("https://erp-api.example:6015/api/v2/Status/Get_Status_SC", params, resultListBeanCallback);
    }

    public RequestCall deleteWholesaleId(String id,ResultBeanCallback resultBeanCallback) throws Exception {
        RequestParams params = new RequestParams();
        // Only the order ID is sent; the callback alone learns whether the server accepted the
        // deletion.
        params.put("ID",id);
        return JxcHttp.JsonPost("https://erp-api.example:6015/api/v2/T_WholesaleOrder/Del_WholesaleOrder", params, resultBeanCallback);
    }
}
