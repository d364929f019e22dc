/*
 * Requests one page of allocation orders as a JSON POST and returns the RequestCall from
 * JxcHttp.JsonPost. The request carries the page number, a fixed page size, the barcode keyword,
 * and a creation begin and end time.
 */
package com.obrevio.hmapp.jxc.mvp.stocktransfer;

import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.jxc.http.ParseListSpecialAllBeanHandler;
import com.obrevio.hmapp.sdklibrary.http.request.RequestCall;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;

public class StockTransferModel {
    public RequestCall getStockTransferList(int PageIndex, String BarCode, String CreateBeginTime, String CreateEndTime, ParseListSpecialAllBeanHandler parseListSpecialAllBeanHandler) throws Exception {
        RequestParams params = new RequestParams();
        params.put("PageIndex", String.valueOf(PageIndex));
        // Ten rows per page, the same as the stock statistics list. Both times are passed through
        // as strings in whatever format the caller supplies.
        params.put("PageSize", "10");
        params.put("KeyWords", BarCode);
        params.put("CreateBeginTime", CreateBeginTime);
        params.put("CreateEndTime", CreateEndTime);

        return JxcHttp.JsonPost("https://inventory-api.example:6015/api/v2/AllocationOrder/GetAllocationOrderList", params, parseListSpecialAllBeanHandler);
    }
}
