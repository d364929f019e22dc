/*
 * Builds the paged, keyword-filtered stock request for one garage and posts it as JSON. It passes
 * the raw handler on, so the caller parses the response text itself.
 */
package com.obrevio.hmapp.jxc.mvp.garagegoodslist;

import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.jxc.http.ParseListSpecialAllBeanHandler;
import com.obrevio.hmapp.sdklibrary.http.request.RequestCall;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;

/**
 * 车库商品列表
 */
public class GarageGoodsListModel {
    /**
     * 获取车库商品列表
     */
    public RequestCall getGarageGoodsListList(String id, String isPaging,String pageIndex, String pageSize,String searchData , ParseListSpecialAllBeanHandler handler) throws Exception {
        RequestParams params = new RequestParams();
        params.put("PageIndex", pageIndex);
        params.put("PageSize", pageSize);
        params.put("ID", id);
        // IsPaging is a string flag chosen by the caller; the presenter in this package passes
        // "1".
        params.put("IsPaging", isPaging);
        // The search text is sent as its own KeyWords field rather than built into a condition
        // string.
        params.put("KeyWords", searchData);
        return JxcHttp.JsonPost("https://api.jxc.example:6015/api/v2/CarSales/GetCarStoreHouseStock", params, handler);



    }
}
