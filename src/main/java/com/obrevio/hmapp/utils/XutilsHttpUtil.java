/*
 * Sends xUtils GET and POST requests and builds their inputs from string maps. requestGetUrl
 * appends an encoded query string to a URL, and requestPostParams turns map entries into body
 * parameters. Both send methods set a 600000 ms connect timeout and disable fast cancel before
 * handing the request to x.http().
 */
package com.obrevio.hmapp.utils;

import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class XutilsHttpUtil {

    public static void xUtilsHttpPost(RequestParams params,Callback.CommonCallback callback){
        params.setConnectTimeout(600*1000);
        params.setCancelFast(false);
        x.http().post(params, callback);
    }

    public static void xUtilsHttpGet(RequestParams params, Callback.CommonCallback callback){
        params.setCancelFast(false);
        params.setConnectTimeout(600*1000);
        x.http().get(params,callback);
    }

    /**
     * Adds every entry as key=value& after "?"; keys and values are URL-encoded as UTF-8.
     */
    public static String requestGetUrl(String URL, Map<String,String> map){
        try {
            StringBuilder sb=new StringBuilder();
            // 组拼url
            Set<Map.Entry<String,String>> set=map.entrySet();
            for (Map.Entry<String, String> entry : set) {
                // A null value becomes the text null through String.valueOf.
                sb.append(URLEncoder.encode(String.valueOf(entry.getKey()), "UTF-8")).append("=")
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8")).append("&");
            }

            URL += "?"+sb.toString();
            return URL;
        } catch (Exception e) {
        }
        // Reached when map is null or encoding throws, so callers get null instead of a URL.
        return null;
    }

    public static RequestParams requestPostParams(String URL, Map<String,String> map) {
        try {
            RequestParams params = new RequestParams(URL);

            Set<Map.Entry<String, String>> entrySet = map.entrySet();
            for (Map.Entry<String, String> entry : entrySet) {
                params.addBodyParameter(entry.getKey(), entry.getValue());
            }
            return params;
        } catch (Exception e) {
        }
        // A null map likewise makes this method return null.
        return null;
    }

}
