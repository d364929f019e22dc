/*
 * Builds the warehouse query for the selection screen and posts it as JSON. It converts the
 * caller's zero-based page index to the one sent to the server and maps a missing type to all
 * types.
 */
package com.obrevio.hmapp.jxc.mvp.jxcscanningintoforchoosewarehouse;

import android.text.TextUtils;

import com.obrevio.hmapp.commonlibrary.http.callback.ResultListBeanCallback;
import com.obrevio.hmapp.jxc.http.JxcHttp;
import com.obrevio.hmapp.sdklibrary.http.request.RequestCall;
import com.obrevio.hmapp.sdklibrary.http.request.RequestParams;

public class ScanningIntoForChooseWarehouseModle {
    //仓库类型：仓库类型（0车销仓；1大仓；2零售仓；）
    public static final String TYPE_CAR_SALE = "0";
    public static final String TYPE_WHOLESALE = "1";
    public static final String TYPE_RETAIL = "2";
    /**
     * An empty string asks for every type; getWareHouseList sends it whenever the type argument is
     * null or empty.
     */
    public static final String TYPE_ALL = "";

    /**
     * 获取仓库列表
     *
     * @param pageIndex      从0开始的页码，请求时加1
     * @param type           仓库类型：仓库类型（0车销仓；1大仓；2零售仓；）
     * @throws Exception
     */
    public RequestCall getWareHouseList(String pageIndex, String pageSize, String storeHouseName, String type, ResultListBeanCallback callback) throws Exception {
        RequestParams params = new RequestParams();
        // Example: pageIndex "0" is sent as "1" and "2" as "3". A null or non-numeric pageIndex
        // makes Integer.parseInt throw NumberFormatException, which leaves through the throws
        // clause before any request is built.
        params.put("PageIndex", String.valueOf(Integer.parseInt(pageIndex) + 1));
        params.put("PageSize", pageSize);
        params.put("Name", storeHouseName);
        // Code is always sent empty, so Name and Type are the only filters that vary.
        params.put("Code", "");
        // TextUtils.isEmpty treats null and "" alike, so both become TYPE_ALL.
        if (TextUtils.isEmpty(type)){
            params.put("Type", TYPE_ALL);
        }else {
            params.put("Type", type);
        }
        return JxcHttp.JsonPost("https://jxcapi.example:6015/api/v2/T_StoreHouse/GetStoreHouseForFunction", params, callback);
    }
}
