/*
 * Builds the POST requests behind the wholesale-order entry screen and returns each as a
 * RequestCall bound to the caller's handler; no response is read or stored here.
 */
package com.obrevio.hmapp.jxc.mvp.wholesaleadd;

import com.obrevio.hmapp.commonlibrary.http.parse.ParseListSpecialBeanHandler;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.jxc.http.ParseListSpecialAllBeanHandler;
import com.obrevio.hmapp.sdklibrary.http.request.RequestCall;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;

public class WholesaleAddModle {

    /**
     * Declares throws Exception, so callers must wrap the call in try/catch; the two
     * default-customer builders declare none.
     */
    public RequestCall getCustomMangeList(String bussinessId,ParseListSpecialAllBeanHandler parseListSpecialAllBeanHandler) throws Exception {
        RequestParams params = new RequestParams();
        params.put("BusinessID",bussinessId);
        // NodeIndex is always the string "1"; only the business ID changes between calls.
        params.put("NodeIndex", "1");
        return JxcHttp.JsonPost("https://erp-api.example:6015/api/v2/T_WholesaleOrder/Adopt_BusinessID_Get_Workflow",params,parseListSpecialAllBeanHandler);
    }
    //获取默认的批发客户信息
    public RequestCall getDefaultCustomeInfoByWholeaSale(ParseListSpecialBeanHandler parseListSpecialAllBeanHandler) {
        // Sends an empty parameter set, so the endpoint alone selects the wholesale default
        // customer.
        RequestParams params = new RequestParams();
        return JxcHttp.JsonPost("https://erp-api.example:6015/api/v2/Customer/Get_DefaultWholesaleCustomer",params,parseListSpecialAllBeanHandler);
    }

    //获取默认的销售客户信息
    public RequestCall getDefaultCustomeInfoBySale(ParseListSpecialBeanHandler parseListSpecialAllBeanHandler) {
        // Same empty request as the wholesale variant; only the endpoint differs.
        RequestParams params = new RequestParams();
        return JxcHttp.JsonPost("https://erp-api.example:6015/api/v2/Customer/Get_DefaultSalesOrderCustomer",params,parseListSpecialAllBeanHandler);
    }
}
