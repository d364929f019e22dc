/*
 * Builds the request bodies for basic type records and posts each one as JSON through JxcHttp. It
 * returns the RequestCall and leaves the reply to the caller's callback. Each method fills a fresh
 * RequestParams with the server's field names, and nothing is kept between calls.
 */
package com.obrevio.hmapp.jxc.mvp.basictype;

import com.obrevio.hmapp.commonlibrary.http.callback.ResultBeanCallback;
import com.obrevio.hmapp.commonlibrary.http.callback.ResultListBeanCallback;
import com.obrevio.hmapp.jxc.entity.BasicTypeBean;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.sdklibrary.http.request.RequestCall;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;

public class BasicTypeModle {

    /**
     * add and edit send the same fields with Source fixed to "1". Only edit adds ID, so the server
     * knows which record to change.
     */
    public RequestCall add(BasicTypeBean typeBean, ResultBeanCallback resultBeanCallback) {
        RequestParams params = new RequestParams();
        params.put("Name", typeBean.getTypeName());
        params.put("DataType", typeBean.getTypeCode());
        params.put("Source", "1");
        params.put("Remark", typeBean.getRemark());
        return JxcHttp.JsonPost("https://erp-api.example:6015/api/v2/BusinessBaseData/BusinessBaseDataAdd", params, resultBeanCallback);
    }

    public RequestCall edit(BasicTypeBean typeBean, ResultBeanCallback resultBeanCallback) {
        RequestParams params = new RequestParams();
        params.put("Name", typeBean.getTypeName());
        params.put("DataType", typeBean.getTypeCode());
        params.put("Source", "1");
        params.put("Remark", typeBean.getRemark());
        params.put("ID", typeBean.getId());
        return JxcHttp.JsonPost("https://erp-api.example:6015/api/v2/BusinessBaseData/BusinessBaseDataUpdate", params, resultBeanCallback);
    }


    public RequestCall delete(String id, ResultBeanCallback resultBeanCallback) {
        RequestParams params = new RequestParams();
        params.put("ID", id);
        return JxcHttp.JsonPost("https://erp-api.example:6015/api/v2/BusinessBaseData/BusinessBaseDataDelete", params, resultBeanCallback);
    }

    /**
     * Sends a fixed DataType rather than a type code. The paging values go out as strings; for
     * example, page 2 with size 20 becomes "2" and "20".
     */
    public RequestCall getList(int pageindex, int pagesize, String name, ResultListBeanCallback listBeanCallback) {
        RequestParams params = new RequestParams();
        params.put("Name", name);
        params.put("DataType", "0");
        params.put("PageIndex", String.valueOf(pageindex));
        params.put("PageSize", String.valueOf(pagesize));
        return JxcHttp.JsonPost("https://erp-api.example:6015/api/v2/BusinessBaseData/BusinessBaseDataGetList", params, listBeanCallback);
    }

    /**
     * Like delete, this sends only ID; the presenter's callback reads the returned record.
     */
    public RequestCall getDetail(String id, ResultBeanCallback resultBeanCallback) {
        RequestParams params = new RequestParams();
        params.put("ID", id);
        return JxcHttp.JsonPost("https://erp-api.example:6015/api/v2/BusinessBaseData/BusinessBaseDataGetEntity", params, resultBeanCallback);
    }
}
