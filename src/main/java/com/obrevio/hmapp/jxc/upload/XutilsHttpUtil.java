/*
 * Wraps xUtils HTTP calls. Builders turn a map into a GET query string or a POST RequestParams,
 * and the send helpers set a ten-minute connect timeout and start the asynchronous request. POST
 * and download URLs first pass through ServerAddress.rewrite, but requestGetUrl does not. The
 * builders catch any exception and return null in place of a result.
 */
package com.obrevio.hmapp.jxc.upload;

import java.io.File;
import java.net.URLEncoder;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class XutilsHttpUtil {
    // 对post请求进行公共处理
    public static void xUtilsHttpPost(RequestParams params,
                                      Callback.CommonCallback callback) {
        // 1000 * 60 * 10 = 600000 ms, which is ten minutes.
        params.setConnectTimeout(1000 * 60 * 10);//设置连接超时时间
        params.setCancelFast(false);
        x.http().post(params, callback);
    }

    // 对get请求进行公共处理
    public static void xUtilsHttpGet(RequestParams params,
                                     Callback.CommonCallback callback) {
        params.setCancelFast(false);
        params.setConnectTimeout(1000 * 60 * 10);//设置连接超时时间
        x.http().get(params, callback);
    }

    // 拼接请求地址
    public static String requestGetUrl(String url, Map<String, String> map) {
        // Returns null if building the string fails. Keys and values are URL-encoded as UTF-8.
        String requestUrl = null;
        try {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> entry : map.entrySet()) {
                sb.append(URLEncoder.encode(String.valueOf(entry.getKey()), "UTF-8")).append("=")
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8")).append("&");
            }

            // The trailing "&" is kept; for example, {a=1, b=2} gives "url?a=1&b=2&", and an empty
            // map gives "url?".
            url += "?";
            url += sb.toString();
            requestUrl = url;
        } catch (Exception e) {
        }
        return requestUrl;
    }


    /**
     * 创建post请求的参数
     *
     * @param url
     * @param map
     * @return
     */
    public static RequestParams requestPostParams(String url,
                                                     Map<String, String> map) {
        RequestParams params = null;
        try {
            // A null map throws inside the try block, so the result is null.
            params = new RequestParams(com.obrevio.hmapp.sdklibrary.http.ServerAddress.rewrite(url));

            for (Map.Entry<String, String> entry : map.entrySet()) {
                params.addBodyParameter(entry.getKey(), entry.getValue());
            }
        } catch (Exception e) {
            params = null;
        }

        return params;
    }

    /**
     * 创建post请求的参数
     *
     * @param url
     * @param map
     * @return
     */
    public static RequestParams requestPostObjParams2(String url,
                                                         Map<String, Object> map) {
        RequestParams params = null;
        try {
            params = new RequestParams(com.obrevio.hmapp.sdklibrary.http.ServerAddress.rewrite(url));

            for (Map.Entry<String, Object> entry : map.entrySet()) {
                Object obj = entry.getValue();
                // Any value that is not a File is typed "String", numbers included; a File value,
                // such as an ImageSource entry, is typed "File".
                String type = "String";
                if (obj instanceof File) {
                    type = "File";
                }
                params.addBodyParameter(entry.getKey(), obj, type);
            }
        } catch (Exception e) {
            params = null;
        }

        return params;
    }


    /**
     * 下载文件
     *
     * @param zipUrl
     * @param savePath
     * @param callback
     */
    public static void downloadFile(String zipUrl, String savePath,//传递路径和下载到那个位置的路径
                                    Callback.ProgressCallback<File> callback) {
        // Unlike the builders, nothing here is caught; savePath is where xUtils writes the
        // downloaded file.
        RequestParams params = new RequestParams(com.obrevio.hmapp.sdklibrary.http.ServerAddress.rewrite(zipUrl));
        params.setSaveFilePath(savePath);//保存文件
        x.http().get(params, callback);
    }
}
