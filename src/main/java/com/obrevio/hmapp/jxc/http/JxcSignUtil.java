/*
 * Builds the request signatures and random nonces used by JxcHttp, drawing the nonces from one
 * SecureRandom shared by all calls.
 */
package com.obrevio.hmapp.jxc.http;

import android.text.TextUtils;

import com.obrevio.hmapp.sdklibrary.util.MD5Util;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class JxcSignUtil {

    private static final SecureRandom RANDOM = new SecureRandom();

    // 按键名排序拼接非空参数，末尾加上Key，再取MD5大写
    public static String generateSign(Map<String, String> params, String loginToken) {
        // For example, {b=2, a=1, c=""} with token T hashes "a=1&b=2&Key=T". Keys sort in String
        // natural order, so uppercase keys come before lowercase ones.
        StringBuilder sb = new StringBuilder();
        Set<String> es = params.keySet();
        List<String> list = new ArrayList<String>(es);
        Collections.sort(list);
        for (int i = 0; i < list.size(); i++) {
            String k = (String) list.get(i);
            String v = params.get(k);
            // Null or empty values are left out of the signed text entirely.
            if (!TextUtils.isEmpty(v)) {
                sb.append(k).append("=").append(v).append("&");
            }
        }
        sb.append("Key").append("=").append(loginToken);
        return MD5Util.md5(sb.toString()).toUpperCase();
    }
    public static String getRandomString(){
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 0xff keeps negative bytes at two digits (-1 gives "ff"), so 16 bytes
            // always give 32 lowercase hex characters.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
