/*
 * Builds the JSON POST requests for supplier management. One request fetches a page of suppliers
 * filtered by a keyword, and the other deletes a supplier by ID. Each returns its RequestCall and
 * reports through the callback it is given.
 */
package com.obrevio.hmapp.jxc.mvp.suppliermanage.list;

import com.obrevio.hmapp.commonlibrary.http.callback.ResultBeanCallback;
import com.obrevio.hmapp.commonlibrary.http.callback.ResultListBeanCallback;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.sdklibrary.http.request.RequestCall;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;

public class SupplierListModle {
    public RequestCall getSupplierList(int nextPage,int pageSize,String keyword,ResultListBeanCallback callback){
        RequestParams params= new RequestParams();
        params.put("PageIndex", String.valueOf(nextPage));
        params.put("PageSize", String.valueOf(pageSize));
        // Type, MobilePhone, ContactName and Name are always sent blank, so only the keyword
        // narrows the search.
        params.put("Type", "");
        params.put("MobilePhone", "");
        params.put("ContactName", "");
        params.put("Name", "");
        // A null keyword is sent as an empty string.
        params.put("KeyWords", keyword==null?"":keyword);
        return JxcHttp.JsonPost("https://api.jxc.example:6015/api/v2/Supplier/Get_Suppliers", params, callback);
    }

    public RequestCall delete(String id,ResultBeanCallback callback){
        RequestParams params= new RequestParams();
        params.put("ID", id);
        return JxcHttp.JsonPost("https://api.jxc.example:6015/api/v2/Supplier/Del_Supplier", params, callback);
    }
}
