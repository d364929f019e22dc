/*
 * Builds the paged Jbr-list request with page, size and condition, and posts it through
 * JxcHttp.JsonPost.
 */
package com.obrevio.hmapp.jxc.mvp.choosejbr;

import android.text.TextUtils;

import com.obrevio.hmapp.commonlibrary.http.callback.ResultListBeanCallback;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.sdklibrary.http.request.RequestCall;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;

public class ChooseJbrModle
{

    /** 经办人接口获取 */
    public RequestCall getJbrMangeList(String index, String pageSize, String condition, ResultListBeanCallback call)throws Exception
    {
        RequestParams params=new RequestParams();
        // Pages are shifted up by one, so index "2" is sent as "3"; a null or non-numeric index
        // throws NumberFormatException out of this method.
        params.put("PageIndex",String.valueOf(Integer.parseInt(index)+1));
        params.put("PageSize",pageSize);
        // TextUtils.isEmpty treats null and "" alike, so both go out as an empty Condition.
        params.put("Condition", TextUtils.isEmpty(condition)?"":condition);
        return JxcHttp.JsonPost("https://erp-api.example:6015/api/v2/Account/GetAccountForAPP",params,call);
    }
}
