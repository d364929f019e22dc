/*
 * Builds the query for one page of check orders, with order-number and creation-time filters, and
 * posts it as JSON to the check-order list endpoint, returning the request handle.
 */
package com.obrevio.hmapp.jxc.mvp.inventorycheck;

import com.obrevio.hmapp.commonlibrary.http.callback.ResultListBeanCallback;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.sdklibrary.http.request.RequestCall;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;

public class InventoryCheckModle {
    /**
     * @param pageIndex       int 当前页码
     * @param checkOrderNo    关键字 单据编号
     * @param createBeginTime 开始时间
     * @param createEndTime   结束时间
     */
    public RequestCall getInventoryList(int pageIndex, String checkOrderNo, String createBeginTime, String createEndTime, ResultListBeanCallback callback) throws Exception {
        RequestParams params = new RequestParams();
        params.put("PageIndex", String.valueOf(pageIndex));
        // The page size is fixed at 10, and the server's page index follows the presenter's
        // counter, which starts at 1.
        params.put("PageSize", "10");
        // The filter values are put exactly as given; unlike the warehouse model's keyword, a null
        // here is not replaced by an empty string.
        params.put("CheckOrderNo", checkOrderNo);
        params.put("CreateBeginTime", createBeginTime);
        params.put("CreateEndTime", createEndTime);
        return JxcHttp.JsonPost("https://jxcapi.example:6015/api/v2/CheckOrder/GetCheckOrderList", params, callback);
    }
}
