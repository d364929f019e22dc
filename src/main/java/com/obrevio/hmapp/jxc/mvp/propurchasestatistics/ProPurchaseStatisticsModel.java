/*
 * Builds the request for product purchase or sales statistics. One call posts a single page of up
 * to ten rows, filtered by keyword, time range, order type and subordinate member, and returns the
 * RequestCall from JxcHttp.JsonPost with the caller's handler passed on.
 */
package com.obrevio.hmapp.jxc.mvp.propurchasestatistics;

import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.jxc.http.ParseListSpecialAllBeanHandler;
import com.obrevio.hmapp.sdklibrary.http.request.RequestCall;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;

public class ProPurchaseStatisticsModel {
    /**
     * 采购
     */
    public static final String TYPE_PURCHASE_STATISTICS="1";
    /**
     * 销售
     */
    public static final String TYPE_SALES_STATISTICS ="2";
    /**
     * 商品采购/销售 总统计
     */
    public RequestCall getProPurchaseStatisticsList(int pageindex,
                                                    String keywords,
                                                    String beginTime,
                                                    String endTime,
                                                    String orderType,
                                                    String subordinateMemberId,
                                                    ParseListSpecialAllBeanHandler handler) throws Exception {
        RequestParams mParams=new RequestParams();

        mParams.put("PageIndex",String.valueOf(pageindex));
        // The page size is fixed at 10, so the presenter's page counter maps straight to rows:
        // page 3 covers rows 21 to 30.
        mParams.put("PageSize","10");
        mParams.put("KeyWords",keywords);
        mParams.put("BegionTime",beginTime);
        mParams.put("EndTime",endTime);
        // orderType is sent as given; the two constants above hold "1" for purchase and "2" for
        // sales.
        mParams.put("OrderType",orderType);
        mParams.put("SubordinateMemberID",subordinateMemberId);

        return JxcHttp.JsonPost("https://erp-api.example:6015/api/v2/Report/GetSubordinateMemberProductStatic",mParams,handler);
    }
}
