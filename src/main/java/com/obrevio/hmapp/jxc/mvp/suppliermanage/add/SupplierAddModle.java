/*
 * Builds the three supplier requests the add screen needs (create, update, and fetch one supplier
 * by id) and posts each as JSON through JxcHttp. Each method returns the RequestCall and leaves
 * the response to its callback. Add and edit send the same nine fields copied from a SupplierBean.
 */
package com.obrevio.hmapp.jxc.mvp.suppliermanage.add;

import com.obrevio.hmapp.commonlibrary.http.callback.ResultBeanCallback;
import com.obrevio.hmapp.jxc.entity.SupplierBean;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.sdklibrary.http.request.RequestCall;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;

public class SupplierAddModle {

    /**
     * Values are copied from the bean unchanged, so the type goes out as the string the presenter
     * set, such as "0" or "1", and province, city and county go out as ids rather than names.
     */
    public RequestCall add(SupplierBean data, ResultBeanCallback resultBeanCallback){
        RequestParams params = new RequestParams();

        params.put("Type",data.getType());//供应商类型（0.厂家 1.经销商）
        params.put("Name",data.getName());//供应商名称
        params.put("ContactName",data.getContactName());//联系人
        params.put("MobilePhone",data.getMobilePhone());//手机
        params.put("Province",data.getProvince());//省
        params.put("City",data.getCity());//市
        params.put("County",data.getCounty());//县
        params.put("Address",data.getAddress());//详细地址
        params.put("Remark",data.getRemark());//备注

        return JxcHttp.JsonPost("https://jxc-api.example:6015/api/v2/Supplier/Add_Supplier",params,resultBeanCallback);
    }

    public RequestCall edit(String ID,SupplierBean data, ResultBeanCallback resultBeanCallback){
        RequestParams params = new RequestParams();

        params.put("Type",data.getType());//供应商类型（0.厂家 1.经销商）
        params.put("Name",data.getName());//供应商名称
        params.put("ContactName",data.getContactName());//联系人
        params.put("MobilePhone",data.getMobilePhone());//手机
        params.put("Province",data.getProvince());//省
        params.put("City",data.getCity());//市
        params.put("County",data.getCounty());//县
        params.put("Address",data.getAddress());//详细地址
        params.put("Remark",data.getRemark());//备注

        // The ID field is all that separates this body from the add body.
        params.put("ID",ID);//供应商ID

        return JxcHttp.JsonPost("https://jxc-api.example:6015/api/v2/Supplier/Edit_Supplier",params,resultBeanCallback);
    }

    /**
     * 供应商详情
     * @param supplierId 供应商ID
     */
    public RequestCall getSupplierDetail(String supplierId, ResultBeanCallback resultBeanCallback) {
        RequestParams params = new RequestParams();

        // A null id is sent as an empty string instead of null.
        params.put("ID", supplierId == null?"":supplierId);//供应商ID
        return JxcHttp.JsonPost("https://jxc-api.example:6015/api/v2/Supplier/Get_Supplier",params,resultBeanCallback);
    }
}
