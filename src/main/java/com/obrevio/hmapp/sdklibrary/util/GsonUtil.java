/*
 * Converts objects to and from JSON through one shared Gson instance.
 */
package com.obrevio.hmapp.sdklibrary.util;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Gson 转换工具
 */
public class GsonUtil {

    private static final Gson gson = new Gson();

    /**
     * 对象转成 json 字符串
     */
    public static String GsonString(Object object) {
        return gson.toJson(object);
    }

    /**
     * json 字符串转成对象
     */
    public static <T> T GsonToBean(String gsonString, Class<T> cls) {
        return gson.fromJson(gsonString, cls);
    }

    /**
     * json 数组转成 List
     */
    public static <T> List<T> stringToArray(String s, Class<T[]> clazz) {
        // Gson returns null for null or empty input, and the check below turns that into an empty
        // list.
        T[] arr = gson.fromJson(s, clazz);
        if (arr == null) {
            return new ArrayList<>();
        }
        // Copied into an ArrayList because Arrays.asList is fixed-size; the returned list can
        // grow.
        return new ArrayList<>(Arrays.asList(arr));
    }
}
