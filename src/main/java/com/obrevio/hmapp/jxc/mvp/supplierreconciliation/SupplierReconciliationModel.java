/*
 * Builds the POST that fetches one page of supplier reconciliation records for a keyword. It
 * returns the RequestCall and delivers the result to the given list callback.
 */
package com.obrevio.hmapp.jxc.mvp.supplierreconciliation;

import com.obrevio.hmapp.commonlibrary.http.callback.ResultListBeanCallback;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.sdklibrary.http.request.RequestCall;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;

/**
 * 供应商对账单接口2，Model：用来获取数据
 */

public class SupplierReconciliationModel {
    /**
     *
     * @param pageIndex 页码
     * @param keyWords 搜索关键字
     */
    public RequestCall getSupplierReconciliationList(int pageIndex, String keyWords,
                                                     ResultListBeanCallback resultListBeanCallback) throws Exception {
        RequestParams params = new RequestParams();
        // Page size is fixed at 10 here whatever the caller wants, and the keyword is passed
        // through unchanged.
        params.put("PageSize", "10");
        params.put("PageIndex", String.valueOf(pageIndex));
        params.put("KeyWords", keyWords);
        return JxcHttp.JsonPost("https://api.jxc.example:6015/api/v2/Financial/GetSupplierFinancialList", params, resultListBeanCallback);
    }
}
