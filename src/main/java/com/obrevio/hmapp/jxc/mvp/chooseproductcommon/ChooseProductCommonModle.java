/*
 * Builds the paged product-list request for one of four purchase screens, picked by the channel
 * number given at construction. getProduct dispatches on that channel to one of four builders,
 * each of which sends PageIndex, PageSize, Condition and Type as a JSON post and hands the result
 * to the supplied callback. The two stock-in channels share one endpoint and the two return
 * channels share another; within each pair only the Type value differs.
 */
package com.obrevio.hmapp.jxc.mvp.chooseproductcommon;

import com.obrevio.hmapp.commonlibrary.http.callback.ResultListBeanCallback;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.sdklibrary.http.request.RequestCall;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;

/**
 * 商品分页
 */
public class ChooseProductCommonModle {

    /**
     * 采购商品
     */
    public static final int DATA_CHANNEL_PURCHASE_STOCK_COMMON_PRODUCT = 1;

    /**
     * 采购农药
     */
    public static final int DATA_CHANNEL_PURCHASE_STOCK_PESTICIDES_PRODUCT = 2;

    /**
     * 采购退货商品
     */
    public static final int DATA_CHANNEL_PURCHASE_RETURNS_ORDER_COMMON_PRODUCT = 3;

    /**
     * 采购退货农药
     */
    public static final int DATA_CHANNEL_PURCHASE_RETURNS_ORDER_PESTICIDES_PRODUCT = 4;

    //类型  1  采购商品 2 采购农药 3 采购退货商品 4 采购退货农药
    private int mDataChannel;

    /**
     * The channel is fixed for the life of the object, so a screen that needs another channel
     * needs a new instance.
     */
    public ChooseProductCommonModle(int dataChannel) {
        mDataChannel = dataChannel;
    }

    /**
     * Returns the call from the builder that matches mDataChannel; for example channel 3 posts
     * Type Currency to the purchase-return endpoint. For a channel other than 1 to 4 no request is
     * sent and null is returned, so callers cannot rely on a non-null call.
     */
    public RequestCall getProduct(int pageIndex, int pageSize, String condition, ResultListBeanCallback callback) {
        RequestCall requestCall = null;
        if (mDataChannel == DATA_CHANNEL_PURCHASE_STOCK_COMMON_PRODUCT) { //采购商品
            requestCall = getPurchaseStockCommonProduct(pageIndex, pageSize, condition, callback);
        } else if (mDataChannel == DATA_CHANNEL_PURCHASE_STOCK_PESTICIDES_PRODUCT) { //采购农药
            requestCall = getPurchaseStockPesticidesProduct(pageIndex, pageSize, condition, callback);
        } else if (mDataChannel == DATA_CHANNEL_PURCHASE_RETURNS_ORDER_COMMON_PRODUCT) { //采购退货商品
            requestCall = getPurchaseReturnsOrderCommonProduct(pageIndex, pageSize, condition, callback);
        } else if (mDataChannel == DATA_CHANNEL_PURCHASE_RETURNS_ORDER_PESTICIDES_PRODUCT) { //采购退货农药
            requestCall = getPurchaseReturnsOrderPesticidesProduct(pageIndex, pageSize, condition, callback);
        }
        return requestCall;
    }


    /**
     * 采购商品
     *
     * @param pageIndex  页码
     * @param pageSize   一页返回的条数
     * @param condition  关键字搜索
     * @param callback   回调
     */
    public RequestCall getPurchaseStockCommonProduct(int pageIndex, int pageSize, String condition, ResultListBeanCallback callback) {
        // Page number and size are sent as decimal strings, so pageIndex 2 and pageSize 10 become
        // "2" and "10".
        RequestParams params = new RequestParams();
        params.put("PageIndex", String.valueOf(pageIndex));
        params.put("PageSize", String.valueOf(pageSize));
        // A null keyword is sent as an empty Condition rather than left out of the body.
        params.put("Condition", condition == null ? "" : condition);
        // Currency is the Type sent for common goods; the pesticide builder below posts Pesticides
        // to the same endpoint.
        params.put("Type", "Currency");
        return JxcHttp.JsonPost("https://api.jxc.example:6015/api/v2/Product/ChoiceProductForPurchaseOrder", params, callback);
    }

    /**
     * 采购农药
     *
     * @param pageIndex  页码
     * @param pageSize   一页返回的条数
     * @param condition  关键字搜索
     * @param callback   回调
     */
    public RequestCall getPurchaseStockPesticidesProduct(int pageIndex, int pageSize, String condition, ResultListBeanCallback callback) {
        RequestParams params = new RequestParams();
        params.put("PageIndex", String.valueOf(pageIndex));
        params.put("PageSize", String.valueOf(pageSize));
        params.put("Condition", condition == null ? "" : condition);
        params.put("Type", "Pesticides");
        // Same endpoint and parameters as the common-goods builder; only the Type value differs.
        return JxcHttp.JsonPost("https://api.jxc.example:6015/api/v2/Product/ChoiceProductForPurchaseOrder", params, callback);
    }

    /**
     * 采购退货商品
     *
     * @param pageIndex  页码
     * @param pageSize   一页返回的条数
     * @param condition  关键字搜索
     * @param callback   回调
     */
    public RequestCall getPurchaseReturnsOrderCommonProduct(int pageIndex, int pageSize, String condition, ResultListBeanCallback callback) {
        RequestParams params = new RequestParams();
        params.put("PageIndex", String.valueOf(pageIndex));
        params.put("PageSize", String.valueOf(pageSize));
        params.put("Condition", condition == null ? "" : condition);
        params.put("Type", "Currency");
        // Return channels post to a separate endpoint but keep the same four parameters, with
        // Currency for common goods.
        return JxcHttp.JsonPost("https://api.jxc.example:6015/api/v2/PurchaseOrderReturn/ChoiceProductForPurchaseOrderReturn", params, callback);
    }

    /**
     * 采购退货农药
     *
     * @param pageIndex  页码
     * @param pageSize   一页返回的条数
     * @param condition  关键字搜索
     * @param callback   回调
     */
    public RequestCall getPurchaseReturnsOrderPesticidesProduct(int pageIndex, int pageSize, String condition, ResultListBeanCallback callback) {
        RequestParams params = new RequestParams();
        params.put("PageIndex", String.valueOf(pageIndex));
        params.put("PageSize", String.valueOf(pageSize));
        params.put("Condition", condition == null ? "" : condition);
        params.put("Type", "Pesticides");
        // Differs from the common return builder only in its Pesticides Type.
        return JxcHttp.JsonPost("https://api.jxc.example:6015/api/v2/PurchaseOrderReturn/ChoiceProductForPurchaseOrderReturn", params, callback);
    }
}
