/*
 * Builds the JSON POST for one page of payment orders, filtered by order number, creation time
 * range and status. It returns the RequestCall that JxcHttp creates.
 */
package com.obrevio.hmapp.jxc.mvp.paymentstatistic;

import com.obrevio.hmapp.commonlibrary.http.callback.ResultListBeanCallback;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.sdklibrary.http.request.RequestCall;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;

public class PaymentStatisticModel {

    //全部
    public static final String STATUS_ALL = "";
    //已付款
    public static final String STATUS_PAID_FOR = "6";
    //待付款
    public static final String STATUS_COLLECTION_PAY = "4";

    /**
     * 获取付款列表
     */
    public RequestCall getPaymentStatisticsList(int currentPage, String orderNo, String createBeginTime, String createEndTime, String status, ResultListBeanCallback resultListBeanCallback) throws Exception {
        RequestParams parmas = new RequestParams();
        // currentPage is sent exactly as given. The presenter counts from 1, so the first request
        // sends "1".
        parmas.put("PageIndex", String.valueOf(currentPage));
        // The page size is fixed at ten rows per request.
        parmas.put("PageSize", "10");
        parmas.put("OrderNo", orderNo);
        parmas.put("CreateBeginTime", createBeginTime);
        parmas.put("CreateEndTime", createEndTime);
        // The STATUS_ constants above give the values for this field, with STATUS_ALL as the empty
        // string.
        parmas.put("Status", status);
        return JxcHttp.JsonPost("https://jxcapi.example:6015/api/v2/T_FinancialIou/Get_PaymentOrderListAll", parmas, resultListBeanCallback);

    }

}
