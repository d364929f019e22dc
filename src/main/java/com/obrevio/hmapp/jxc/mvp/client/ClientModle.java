/*
 * Builds a paged supplier query and posts it as JSON through JxcHttp.JsonPost, returning that
 * RequestCall; the callback passed in is handed on unchanged, so the caller decides how results
 * are read.
 */
package com.obrevio.hmapp.jxc.mvp.client;

import com.obrevio.hmapp.commonlibrary.http.callback.ResultListBeanCallback;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.sdklibrary.http.request.RequestCall;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;

public class ClientModle {

	/**
	 * The three strings go in as PageIndex, PageSize and KeyWords with no checks; unlike
	 * CommodityManageModle.getCommodityMangeList, a null or empty condition is not replaced here.
	 */
	public RequestCall getScanningNoHaveOrderList(String pageIndex, String pageSize, String condition, ResultListBeanCallback callback) throws Exception {
		RequestParams requestParams = new RequestParams();
		requestParams.put("PageIndex", pageIndex);//第几页
		requestParams.put("PageSize", pageSize);//一页多少行
		requestParams.put("KeyWords", condition);//查询条件
		String url = "https://jxc-api.example:6015/api/v2/T_GNROrder/AppGetSupplierListForGNROrder";
		return JxcHttp.JsonPost(url, requestParams, callback);
	}
}
