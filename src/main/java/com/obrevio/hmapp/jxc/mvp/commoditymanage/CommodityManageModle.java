/*
 * Wraps the commodity endpoints as JSON posts through JxcHttp, each returning the RequestCall and
 * passing the given callback on. The list, delete, detail and two lookup methods build their own
 * RequestParams from paging fields or a single key, while the four add and edit methods post
 * caller-built params unchanged, so the caller must fill every field those endpoints expect.
 * Pesticide and other products use separate add and edit endpoints. Only the list and delete
 * methods declare throws Exception.
 */
package com.obrevio.hmapp.jxc.mvp.commoditymanage;

import android.text.TextUtils;

import com.obrevio.hmapp.commonlibrary.http.callback.ResultBeanCallback;
import com.obrevio.hmapp.commonlibrary.http.callback.ResultListBeanCallback;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.sdklibrary.http.request.RequestCall;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;

public class CommodityManageModle {

	/**
	 * 商品管理，获取商品列表
	 */
	public RequestCall getCommodityMangeList(String pageIndex, String pageSize, String condition, ResultListBeanCallback callback) throws Exception {
		// A null or empty condition is sent as an empty string, so the Condition key never carries
		// null.
		if (TextUtils.isEmpty(condition))
			condition = "";
		RequestParams requestParams = new RequestParams();
		requestParams.put("PageIndex", pageIndex);//第几页
		requestParams.put("PageSize", pageSize);//一页多少行
		requestParams.put("Condition", condition);//查询条件
		String url = "https://jxc-api.example:6015/api/v2/Product/Get_Products";
		return JxcHttp.JsonPost(url, requestParams, callback);
	}

	/**
	 * 删除商品
	 */
	public RequestCall deleteCommodity(String ID, ResultBeanCallback callback) throws Exception {
		RequestParams requestParams = new RequestParams();
		// The ID is sent as given; CommodityManagePresenter.deleteCommodity passes its id argument
		// here.
		requestParams.put("ID", ID);
		String url = "https://jxc-api.example:6015/api/v2/Product/Del_Product";
		return JxcHttp.JsonPost(url, requestParams, callback);
	}

	/**
	 * 根据登记证编号获取商品信息
	 */
	public RequestCall queryInformationByPrcNumber(String RegistrationNum, ResultBeanCallback callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.put("RegistrationNum", RegistrationNum);
		String url = "https://jxc-api.example:6015/api/v2/Product/GetProductStandardByRegistrationNum";
		return JxcHttp.JsonPost(url, requestParams, callback);
	}

	/**
	 * 根据溯源码获取商品信息
	 */
	public RequestCall queryInformationByTranceCode(String traceCode, ResultBeanCallback callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.put("TraceCode", traceCode);
		String url = "https://jxc-api.example:6015/api/v2/Product/GetProductStandard";
		return JxcHttp.JsonPost(url, requestParams, callback);
	}

	/**
	 * 新增农药商品
	 */
	public RequestCall addPesticidesProduct(RequestParams params, ResultBeanCallback callback) {
		String url = "https://jxc-api.example:6015/api/v2/Product/AddPesticidesProduct";
		return JxcHttp.JsonPost(url, params, callback);
	}

	/**
	 * 新增其他商品
	 */
	public RequestCall addOtherProduct(RequestParams params, ResultBeanCallback callback) {
		String url = "https://jxc-api.example:6015/api/v2/Product/AddOtherProduct";
		return JxcHttp.JsonPost(url, params, callback);
	}

	/**
	 * 编辑农药商品
	 */
	public RequestCall editPesticidesProduct(RequestParams params, ResultBeanCallback callback) {
		String url = "https://jxc-api.example:6015/api/v2/Product/EditPesticidesProduct";
		return JxcHttp.JsonPost(url, params, callback);
	}

	/**
	 * 编辑其他商品
	 */
	public RequestCall editOtherProduct(RequestParams params, ResultBeanCallback callback) {
		String url = "https://jxc-api.example:6015/api/v2/Product/EditOtherProduct";
		return JxcHttp.JsonPost(url, params, callback);
	}

	/**
	 * 获取商品详情信息
	 */
	public RequestCall getCommodityDetail(String ID, ResultBeanCallback callback) {
		// Same single ID key as deleteCommodity but posted to the detail endpoint, and with no
		// checked exception declared.
		RequestParams requestParams = new RequestParams();
		requestParams.put("ID", ID);
		String url = "https://jxc-api.example:6015/api/v2/Product/Get_ProductWinform";
		return JxcHttp.JsonPost(url, requestParams, callback);
	}
}
