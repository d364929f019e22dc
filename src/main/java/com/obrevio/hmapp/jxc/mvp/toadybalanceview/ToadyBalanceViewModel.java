/*
 * Builds the POST for one page of the today's balance report, ten rows per page, and returns its
 * RequestCall. The raw reply goes to the given handler, which the presenter parses itself.
 */
package com.obrevio.hmapp.jxc.mvp.toadybalanceview;

import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.jxc.http.ParseListSpecialAllBeanHandler;
import com.obrevio.hmapp.sdklibrary.http.request.RequestCall;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;

/**
 * 今日余额表接口2，Model用来获取接口
 */

public class ToadyBalanceViewModel {
    /**
     * @param nextPage 当前页码
     */
    public RequestCall getToadyBalanceViewList(int nextPage, ParseListSpecialAllBeanHandler handler) throws Exception {
        RequestParams params = new RequestParams();
        params.put("PageIndex", String.valueOf(nextPage));
        params.put("PageSize", "10");
        return JxcHttp.JsonPost("https://api.jxc.example:6015/api/v2/Report/GetBalanceToday", params, handler);
    }
}
