/*
 * Posts one page request for the product list used when receiving goods without an order, turning
 * the caller's zero-based page string into the server's one-based PageIndex.
 */
package com.obrevio.hmapp.jxc.mvp.chooseproductfornooredrintolibrary;

import android.text.TextUtils;

import com.obrevio.hmapp.commonlibrary.http.callback.ResultListBeanCallback;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.sdklibrary.http.request.RequestCall;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;

public class ChooseProductForNoOrderIntoLibraryModle {
    /**
     * @desc   无订单入库商品列表
     *
     * @param   pageIndex 从0开始
     * @param   pageSize  一页显示的条数
     * @param   keyWords  商品搜索关键字
     */
    public RequestCall getCommodityMangeList(String pageIndex, String pageSize, String keyWords, ResultListBeanCallback callback) throws Exception {
        String keyWordsNotNull = TextUtils.isEmpty(keyWords) ? "" : keyWords;
        RequestParams params = new RequestParams();
        // For example "0" is sent as "1"; a non-numeric string makes parseInt throw
        // NumberFormatException, which the declared throws clause passes to the caller.
        params.put("PageIndex", String.valueOf(Integer.parseInt(pageIndex) +1));
        params.put("PageSize", pageSize);
        params.put("KeyWords", keyWordsNotNull);
        return JxcHttp.JsonPost("https://api.jxc.example:6015/api/v2/T_GNROrder/AppGetProductListForGNROrder", params, callback);
    }
}
