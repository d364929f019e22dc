/*
 * Collects request parameters as string key-value pairs in a HashMap, so putting a key a second
 * time replaces its earlier value.
 */
package com.obrevio.hmapp.sdklibrary.http.request;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求参数
 */
public class RequestParams {

    public Map<String, String> urlParams = new HashMap<String, String>();

    public void put(String key, String value) {
        urlParams.put(key, value);
    }
}
