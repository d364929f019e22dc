/*
 * Builds the single encrypted request parameter. Each instance draws a random 8-digit number once
 * and keys a DES3 cipher with it. encryptAction signs the caller's values with a timestamp-based
 * MToken and wraps them, together with the timestamp, as JSON. It then encrypts that JSON with the
 * instance cipher and appends the number spelled as letters.
 */
package com.obrevio.hmapp.commonlibrary.http.encrypt;

import com.obrevio.hmapp.sdklibrary.util.GsonUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * 加密处理类
 */
public class EncryptHelper {

    private DES3 desCipher = null;

    /**
     * Eight distinct digits, used both as the DES key and IV and, through changeAction, as the
     * letter suffix of the output.
     */
    private String num = "";

    public EncryptHelper() {
        initDes();
    }


    /**
     * 初始化参数
     */
    private void initDes() {
        num = SafetyUtils.getRandom();
        desCipher = new DES3(num);
    }


    /**
     * 获取加密处理对象
     */
    public DES3 getDesObject() {
        // Returns the same cipher encryptAction uses, so the key that matches this instance's
        // requests can be reused.
        return desCipher;
    }

    /**
     * 请求参数进行加密处理
     */
    public Map<String, String> encryptAction(Map params) {
        Map<String, String> fixedParams = new HashMap<String, String>();
        if (params != null) {
            // LinkedHashMap keeps the caller's iteration order, which fixes the order in which
            // values are concatenated for MToken.
            Map<String, Object> paramsTreeMap = new LinkedHashMap<String, Object>();
            for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
                // 非String类型的值转成json字符串
                Object value = entry.getValue();
                if (!(value instanceof String)) {
                    value = GsonUtil.GsonString(value);
                }
                paramsTreeMap.put(entry.getKey().toString(), value);
            }
            Set<Map.Entry<String, Object>> entry = paramsTreeMap.entrySet();
            Iterator<Map.Entry<String, Object>> iterator = entry.iterator();
            String encryptParams = "";
            while (iterator.hasNext()) {
                Object value = iterator.next().getValue();
                encryptParams += value.toString();
            }

            //获取时间戳
            String timecode = String.valueOf(System.currentTimeMillis() / 1000);
            // MToken is computed over the values before it is added, so it never covers itself.
            // For entries u="ab" then n=3, the signed input is "ab3".
            paramsTreeMap.put("MToken", SafetyUtils.changeParams(encryptParams, timecode));

            //组装参数
            Map<String, Object> paramsMap = new HashMap<String, Object>();
            paramsMap.put("A", timecode);
            paramsMap.put("N", paramsTreeMap);

            String changeParamsStr = GsonUtil.GsonString(paramsMap);
            String changeAction = SafetyUtils.changeAction(num);
            String paramsAction = null;
            try {
                paramsAction = desCipher.encrypt(changeParamsStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Null params skip all of this and give an empty map; otherwise the map holds only key
            // A.
            fixedParams.put("A", paramsAction + changeAction);
        }
        return fixedParams;
    }


}
