/*
 * Helpers behind request signing. They shuffle the digits of a seconds timestamp, build an MD5
 * token, spell the cipher number as letters and generate the random 8-digit number. changeParams
 * combines the others: its DES key comes from changeTimeCodeFirst, and the output of
 * changTimeCodeSecond is appended before hashing.
 */
package com.obrevio.hmapp.commonlibrary.http.encrypt;

import android.util.Log;

import com.obrevio.hmapp.sdklibrary.util.MD5Util;

import java.security.SecureRandom;
import java.util.List;
import java.util.Random;

/**
 * 一些算法的工具类
 */
public class SafetyUtils {

    private static final int LENGTH = 8;

    /**
     * The input needs at least 6 characters. For "1234567890", the parts "456", "90", "78" and
     * "321" give "4569078321". Trimming that yields the 8 characters "56907832", the length a DES
     * key needs.
     */
    public static String changeTimeCodeFirst(String timeCode) {
        String result = "";

        //截取时间戳的第3到5位，
        result += timeCode.substring(3, 6);
        result += timeCode.substring(timeCode.length() - 2, timeCode.length());
        result += timeCode.substring(timeCode.length() - 4, timeCode.length() - 2);
        result += timeCode.substring(0, 3).charAt(2);
        result += timeCode.substring(0, 3).charAt(1);
        result += timeCode.substring(0, 3).charAt(0);
        //去掉字符串首尾两个字符
        result = result.substring(1, result.length() - 1);
        return result;

    }

    /**
     * For "1234567890", the parts "78", "123", "90" and "456" give "7812390456".
     */
    public static String changTimeCodeSecond(String timeCode) {
        String result = "";

        result += timeCode.substring(timeCode.length() - 4, timeCode.length() - 2);
        result += timeCode.substring(0, 3);
        result += timeCode.substring(timeCode.length() - 2, timeCode.length());
        result += timeCode.substring(3, 6);

        Log.i("img", result);

        return result;

    }


    /**
     * 用时间戳变换出的密钥加密参数，拼接变换后的时间戳，再做md5
     */
    public static String changeParams(String param, String timeCode) {
        String result = null;
        try {
            String key = changeTimeCodeFirst(timeCode);
            String encrypted = new DES3(key).encrypt(param).replaceAll("\r", "").replaceAll("\n", "");
            encrypted += changTimeCodeSecond(timeCode);
            //md5
            result = MD5Util.md5Password(encrypted);
        } catch (Exception e) {
            // Any failure, such as a timestamp shorter than 6 characters, is printed and null is
            // returned.
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Every character must be a digit 0-9, otherwise Integer.valueOf throws. For example,
     * "30917425" becomes "DAJBHECF".
     */
    public static String changeAction(String num) {
        String toArray = "";
        String[] arr = {"a", "b", "c", "d", "e", "f", "g", "h", "i", "j"};
        char[] num1 = num.toCharArray();
        for (int i = 0; i < num1.length; i++) {

            toArray += arr[Integer.valueOf(String.valueOf(num1[i]))];

        }
        return toArray.toUpperCase();
    }

    public static String splieStr(List<String> arr) {
        String str = "";
        if (null != arr && arr.size() > 0) {
            for (int i = 0; i < arr.size(); i++) {
                str += arr.get(i);
            }
        }
        return str;
    }

    private static void swap(int i, int j, int[] nums) {
        int tmp = nums[i];
        nums[i] = nums[j];
        nums[j] = tmp;
    }

    /**
     * This is a partial Fisher-Yates shuffle. Each pick comes from the first len slots, is swapped
     * to the tail, and then len shrinks, so the 8 digits are distinct. Each digit adds one
     * character, so the result has 8 characters and may start with 0.
     */
    public static String getRandom() {
        int[] nums = new int[10];
        for (int i = 0; i < nums.length; i++) {
            nums[i] = i;
        }
        Random r = new SecureRandom();
        int len = nums.length;
        int[] resNum = new int[LENGTH];
        for (int i = 0; i < resNum.length; i++) {
            int idx = r.nextInt(len);
            resNum[i] = nums[idx];
            swap(idx, len - 1, nums);
            len--;
        }
        String str = "";
        if (resNum.length > 0) {
            for (int i = 0; i < resNum.length; i++) {
                str += resNum[i];
            }
        }
        if (str.length() == 7) {
            str +="4";
        }

        if (str.length() != 8) {
             str = "12584528";
        }
        return str;
    }


}
