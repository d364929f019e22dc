/*
 * Builds the request parameters for the customer list and customer delete calls, posts them as
 * JSON through JxcHttp and returns the RequestCall. The callback is passed in by the caller.
 */
package com.obrevio.hmapp.jxc.mvp.customermanage;

import android.text.TextUtils;

import com.obrevio.hmapp.commonlibrary.http.callback.ResultBeanCallback;
import com.obrevio.hmapp.commonlibrary.http.callback.ResultListBeanCallback;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.sdklibrary.http.request.RequestCall;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;

 public class CustomerManageModle {
    /**
     * 获取客户管理列表
     */
   public RequestCall getCustomMangeList(String pageIndex, String pageSize, String searchData,String customerType, ResultListBeanCallback callback) throws Exception {
        RequestParams params = new RequestParams();
        params.put("PageIndex", pageIndex);
        params.put("PageSize", pageSize);
        // With no search text, the condition stays 1=1, so a Condition value is still sent.
        String condition = "1=1";
        if (!TextUtils.isEmpty(searchData)) {
            // 单引号转义，防止拼接进查询条件时被注入
            String escaped = searchData.replace("'", "''");
            // Example: the search text a'b becomes a''b, which gives Contact like '%a''b%' or
            // Mobile like '%a''b%'.
            condition = "Contact like '%" + escaped + "%' or Mobile like '%" + escaped + "%'";
        }
        params.put("Condition",condition);
        params.put("CustomerType",customerType);
        return JxcHttp.JsonPost("https://api.jxc.example:6015/api/v2/Customer/GetCustomerList", params, callback);
    }

    /**
     * 删除客户
     */
    public RequestCall deleteCustomer(String customerIDList, ResultBeanCallback callback) {
        RequestParams params = new RequestParams();
        // The ID list is sent wrapped in single quotes, so 12,34 goes out as '12,34'.
        params.put("CustomerIDList", "'" + customerIDList + "'");
        return JxcHttp.JsonPost("https://api.jxc.example:6015/api/v2/Customer/DeleteCustomer", params, callback);
    }
}
