/*
 * Requests one page of subordinate member stock statistics as a JSON POST and returns the
 * RequestCall. The request carries the page number, a fixed page size, the barcode keyword and the
 * member id.
 */
package com.obrevio.hmapp.jxc.mvp.stockstatistics;

import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.jxc.http.ParseListSpecialAllBeanHandler;
import com.obrevio.hmapp.sdklibrary.http.request.RequestCall;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;

public class StockStatisticsModel {
    /**
     * 获取下级会员库存统计列表
     */
    public RequestCall getStockStatisticsList(int PageIndex, String BarCode, String SubordinateMemberID, ParseListSpecialAllBeanHandler parseListSpecialAllBeanHandler) throws Exception {
        RequestParams params = new RequestParams();
        params.put("PageIndex", String.valueOf(PageIndex));
        // The page size is fixed at ten, so page 3 covers rows 21 to 30. The barcode argument is
        // sent under KeyWords.
        params.put("PageSize", "10");
        params.put("KeyWords", BarCode);
        params.put("SubordinateMemberID", SubordinateMemberID);
        return JxcHttp.JsonPost("https://inventory-api.example:6015/api/v2/Report/GetSubordinateMemberStockStatic", params, parseListSpecialAllBeanHandler);
    }
}
