/*
 * Builds the cost-list request and returns the RequestCall from JxcHttp.JsonPost; the caller's
 * callback receives the reply.
 */
package com.obrevio.hmapp.jxc.mvp.choosecost;

import com.obrevio.hmapp.commonlibrary.http.callback.ResultListBeanCallback;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.sdklibrary.http.request.RequestCall;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;

public class ChooseCostModle
{

    /** 项目接口获取 */
    public RequestCall getCostList(ResultListBeanCallback call)throws Exception
    {
        RequestParams params=new RequestParams();
        // Name is an empty string on every call, so callers have no filter they can pass.
        params.put("Name","");
        return JxcHttp.JsonPost("https://erp-api.example:6015/api/v2/BusinessBaseData/BusinessBaseDataGetListByName",params,call);
    }
}
