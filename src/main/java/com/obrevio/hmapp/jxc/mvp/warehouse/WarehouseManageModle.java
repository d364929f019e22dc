/*
 * Wraps the warehouse (store house) endpoints: add, edit, fetch one, fetch a page and delete. Each
 * method copies values into RequestParams under the server's key names, posts them as JSON through
 * JxcHttp with the given callback, and returns the resulting RequestCall. Key names differ from
 * bean names in places: the operator id is sent as AccountID and the operator phone as Mobile.
 */
package com.obrevio.hmapp.jxc.mvp.warehouse;

import android.text.TextUtils;

import com.obrevio.hmapp.commonlibrary.http.callback.ResultBeanCallback;
import com.obrevio.hmapp.commonlibrary.http.callback.ResultListBeanCallback;
import com.obrevio.hmapp.jxc.entity.WarehouseBean;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.sdklibrary.http.request.RequestCall;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;

/**
 * 数据处理
 */
public class WarehouseManageModle {


    /**
     * Region ids are sent exactly as given, empty ones included, unlike edit, which substitutes
     * "0". No ID key is sent.
     */
    public RequestCall add(WarehouseBean warehouseBean, ResultBeanCallback callback) {
        RequestParams params = new RequestParams();
        params.put("Name", warehouseBean.getName());
        params.put("Code", warehouseBean.getCode());
        params.put("AccountID", warehouseBean.getOperatorId());
        params.put("Mobile", warehouseBean.getOperatorPhone());
        params.put("Province", warehouseBean.getProvinceId());
        params.put("City", warehouseBean.getCityId());
        params.put("County", warehouseBean.getCountyId());
        params.put("Address", warehouseBean.getAddress());
        params.put("Remark", warehouseBean.getRemark());
        params.put("Type", warehouseBean.getType());
        return JxcHttp.JsonPost("https://erp-api.example:6015/api/v2/T_StoreHouse/Add_StoreHouse", params, callback);
    }

    public RequestCall edit(WarehouseBean warehouseBean, ResultBeanCallback callback) {
        RequestParams params = new RequestParams();
        // ID selects the record to update; the remaining keys match those sent by add.
        params.put("ID", warehouseBean.getId());
        params.put("Name", warehouseBean.getName());
        params.put("Code", warehouseBean.getCode());
        params.put("AccountID", warehouseBean.getOperatorId());
        params.put("Mobile", warehouseBean.getOperatorPhone());
        // TextUtils.isEmpty covers both null and "", so a missing region level is sent as "0". For
        // example, province "" goes out as "0" while city "12" goes out unchanged.
        params.put("Province", TextUtils.isEmpty(warehouseBean.getProvinceId()) ? "0" : warehouseBean.getProvinceId());
        params.put("City", TextUtils.isEmpty(warehouseBean.getCityId()) ? "0" : warehouseBean.getCityId());
        params.put("County", TextUtils.isEmpty(warehouseBean.getCountyId()) ? "0" : warehouseBean.getCountyId());
        params.put("Address", warehouseBean.getAddress());
        params.put("Remark", warehouseBean.getRemark());
        params.put("Type", warehouseBean.getType());
        return JxcHttp.JsonPost("https://erp-api.example:6015/api/v2/T_StoreHouse/Edit_StoreHouse", params, callback);
    }

    /**
     * Only the ID key is sent; the callback supplied by the caller decides how the reply is
     * parsed.
     */
    public RequestCall getWarehouseDetail(String id, ResultBeanCallback callback) {
        RequestParams params = new RequestParams();
        params.put("ID", id);
        return JxcHttp.JsonPost("https://erp-api.example:6015/api/v2/T_StoreHouse/Get_StoreHouse", params, callback);
    }

    /**
     * @param pageIndex 当前页
     * @param pageSize  每页数量
     * @param keywords  关键字
     */
    public RequestCall getWarehouseList(int pageIndex, int pageSize, String keywords, ResultListBeanCallback callback) {
        RequestParams params = new RequestParams();
        params.put("PageIndex", String.valueOf(pageIndex));
        params.put("PageSize", String.valueOf(pageSize));
        // Type, Code and Name filters are always sent empty, so KeyWords is the only filter this
        // method sets.
        params.put("Type", "");
        params.put("Code", "");
        params.put("Name", "");
        // A null keyword is sent as "", the same as no search.
        params.put("KeyWords", keywords == null ? "" : keywords);
        return JxcHttp.JsonPost("https://erp-api.example:6015/api/v2/T_StoreHouse/Get_StoreHouses", params, callback);
    }

    /**
     * Deletion is keyed by the warehouse id alone.
     */
    public RequestCall deleteWarehouse(String warehouseId, ResultBeanCallback callback) {
        RequestParams params = new RequestParams();
        params.put("ID", warehouseId);
        return JxcHttp.JsonPost("https://erp-api.example:6015/api/v2/T_StoreHouse/Del_StoreHouse", params, callback);
    }

}
