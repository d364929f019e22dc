/*
 * Builds the paged stock distribution request for one product and posts it as JSON, returning the
 * RequestCall while the response goes to the given parse handler.
 */
package com.obrevio.hmapp.jxc.mvp.librarydetails;

import com.obrevio.hmapp.commonlibrary.http.parse.ParseListSpecialBeanHandler;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.sdklibrary.http.request.RequestCall;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;

public class LibraryDetailsModle {

    public RequestCall getLibraryList(String mPageIndex, String mPageSize,String productID, ParseListSpecialBeanHandler parseListSpecialBeanHandler) throws Exception {
        RequestParams params = new RequestParams();
        // The caller's index is sent plus one, so "0" is parsed to 0 and sent as "1"; a null or
        // non-numeric value throws NumberFormatException out through the throws clause.
        int pageIndex = Integer.parseInt(mPageIndex);
        String page = pageIndex + 1 + "";
        params.put("PageIndex", page);
        params.put("PageSize", mPageSize);
        params.put("ProductID", productID);
        return JxcHttp.JsonPost("https://erp-api.example:6015/api/v2/StoreHouseProduct/GetStockDistributionDetails", params, parseListSpecialBeanHandler);
    }

}
