/*
 * Builds the paged gift-list request and posts it through JxcHttp.JsonPost, returning the
 * RequestCall.
 */
package com.obrevio.hmapp.jxc.mvp.choosegif;

import com.obrevio.hmapp.commonlibrary.http.callback.ResultListBeanCallback;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.sdklibrary.http.request.RequestCall;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;

public class ChooseGifModle
{
    /** 赠品接口获取 */
    public RequestCall getCostList(String index, String pageSize, String ncl, ResultListBeanCallback call)throws Exception
    {
        RequestParams params=new RequestParams();
        // A null filter is sent as an empty GiftName.
        params.put("GiftName",ncl==null?"":ncl);
        // The page number is shifted up by one, so index "0" is sent as PageIndex "1"; a null or
        // non-numeric index throws NumberFormatException to the caller.
        params.put("PageIndex",String.valueOf(Integer.parseInt(index)+1));
        params.put("PageSize",pageSize);
        return JxcHttp.JsonPost("https://erp-api.example:6015/api/v2/GiftProduct/GetGiftProdutList",params,call);
    }
}
