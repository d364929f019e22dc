/*
 * Builds the request for one page of transfer orders and posts it as JSON with the caller's parse
 * handler. It sends the store house id, the order number filter and the page index as strings,
 * with a fixed page size of ten.
 */
package com.obrevio.hmapp.jxc.mvp.transferrecordlist;

import com.obrevio.hmapp.commonlibrary.http.parse.ParseListSpecialBeanHandler;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.sdklibrary.http.request.RequestCall;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;

public class TransferRecordModel {
    /**
     * 获取调拨记录列表
     *
     */
    public RequestCall getTransferRecordList(String storeHouseId, String carAllocationNo, String pageIndex ,ParseListSpecialBeanHandler handler) throws Exception {
        RequestParams params = new RequestParams();
        params.put("StoreHouseID", storeHouseId);
        params.put("CarAllocationNo", carAllocationNo);
        params.put("PageIndex", pageIndex);
        // Page size is fixed here, so each step of pageIndex moves by one page of 10 rows.
        params.put("PageSize", "10");
        return JxcHttp.JsonPost(
                "https://erp-api.example:6015/api/v2/CarSales/GetCarAllocationOrderList", params, handler);
    }
}
