/*
 * Wraps the four category requests as JSON POSTs through JxcHttp: list, rename, delete and add.
 * Each returns its RequestCall and reports to the callback it is given.
 */
package com.obrevio.hmapp.jxc.mvp.productcategory;

import com.obrevio.hmapp.commonlibrary.http.callback.ResultBeanCallback;
import com.obrevio.hmapp.commonlibrary.http.callback.ResultListBeanCallback;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.sdklibrary.http.request.RequestCall;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;

/**
 * @Describe 商品分类 模型 处理网络请求
 */
public class ProductCategoryModle {

    /**
     * 获取数据
     *
     * @param callback
     * @return
     */
    public RequestCall getData(ResultListBeanCallback callback) {
        // The list request sends no parameters. The presenter treats the reply as one flat list of
        // categories and builds each level from ParentID.
        return JxcHttp.JsonPost("https://jxcapi.example:6015/api/v2/T_ProductCategory/Get_ProductCategory", new RequestParams(), callback);
    }

    /**
     * 编辑分类
     */
    public RequestCall edit(int id, String name, ResultBeanCallback callback) {
        RequestParams params = new RequestParams();
        // Ids are sent as decimal strings, like every other value put into RequestParams here.
        params.put("ID", String.valueOf(id));
        params.put("Name", name);
        return JxcHttp.JsonPost("https://jxcapi.example:6015/api/v2/T_ProductCategory/Edit_ProductCategory", params, callback);
    }

    /**
     * 删除分类
     */
    public RequestCall delete(int id, ResultBeanCallback callback) {
        RequestParams params = new RequestParams();
        params.put("ID", String.valueOf(id));
        return JxcHttp.JsonPost("https://jxcapi.example:6015/api/v2/T_ProductCategory/Del_ProductCategory", params, callback);
    }

    /**
     * 添加分类
     */
    public RequestCall add(String name, int parentId, ResultBeanCallback callback) {
        RequestParams params = new RequestParams();
        params.put("Name", name);
        // parentId is the id of the level the new category goes into. The presenter passes 0 for
        // the top level.
        params.put("ParentID", String.valueOf(parentId));
        return JxcHttp.JsonPost("https://jxcapi.example:6015/api/v2/T_ProductCategory/Add_ProductCategory", params, callback);
    }
}
