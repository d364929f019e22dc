/*
 * Provides the digit-string key handling used for request signing. It builds a random 8-digit key
 * with no repeated digit, encodes digits as letters, and applies two fixed rearrangements to a
 * digit string. A signature is made by encrypting JSON with one rearranged key, appending the
 * other rearrangement and taking an MD5. The alias methods at the end forward unchanged to
 * randomDigits, digitsToLetters or signRequest.
 */
package com.obrevio.hmapp.znf.util;

import android.util.Log;

import com.obrevio.hmapp.sdklibrary.util.MD5Util;

import java.security.SecureRandom;
import java.util.List;

public class SignUtil
{

    /**
     * 密码长度
     */
    private final static int CODE_LENGTH = 8;

    /**
     * 重排数字串，用作加密参数
     * @return 重排后的字符串
     */
    @SuppressWarnings("unused")
    public static String permuteString(String strs)
    {
        // The input needs at least 6 characters. E.g. "0123456789" gives "345" + "89" + "67" +
        // "210" = "3458967210", and dropping its first and last characters returns "45896721".
        String str = "";
        str += strs.substring(3, 6);
        str += strs.substring(strs.length() - 2, strs.length());
        str += strs.substring(strs.length() - 4, strs.length() - 2);
        str += strs.substring(0, 3).charAt(2);
        str += strs.substring(0, 3).charAt(1);
        str += strs.substring(0, 3).charAt(0);
        String last = str.substring(1, str.length() - 1);
        return last;
    }

    public static String rotateString(String strss) {
        // The input needs at least 6 characters; e.g. "0123456789" gives "67" + "012" + "89" +
        // "345" = "6701289345", which is also logged under the tag "img".
        String str = "";
        String strs = strss;
        String lastTwo = strs.substring(strs.length() - 2, strs.length());
        str += strs.substring(strs.length() - 4, strs.length() - 2);
        str += strs.substring(0, 3);
        str += lastTwo;
        str += strs.substring(3, 6);
        Log.i("img", str);
        return str;
    }

    public static String signRequest(String jsonrequest, String num) {
        String sign = null;
        Encryptor ciphers = null;
        try {
            // The key comes from permuteString and the suffix from rotateString, both applied to
            // the same num; a 10-digit num gives an 8-character key. If encryption throws, the
            // exception is printed and null is returned.
            ciphers = new Encryptor(permuteString(num));
            sign = ciphers.encrypt(jsonrequest).replaceAll("\r", "").replaceAll("\n", "") + rotateString(num);
            sign = MD5Util.md5Password(sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sign;
    }

    public static String digitsToLetters(String num)
    {
        String[] ss = new String[] { "a", "b", "c", "d", "e", "f", "g", "h", "i", "j" };
        char[] cs = num.toCharArray();
        String strs = "";
        for (int i = 0; i < cs.length; i++)
        {
            // Each character must be a digit 0-9, which indexes ss; any other character throws
            // NumberFormatException.
            strs += ss[Integer.valueOf(String.valueOf(cs[i]))];
        }
        return strs.toUpperCase();
    }

    @SuppressWarnings("unused")
    public static String joinStrings(List<String> strings)
    {
        String string = "";
        // A null or empty list returns "".
        if (strings != null && strings.size() > 0)
        {
            for (int i = 0; i < strings.size(); i++)
            {
                string += strings.get(i);
            }
        }
        return string;
    }

    private static void swap(int a, int b, int[] arr)
    {
        int t = arr[a];
        arr[a] = arr[b];
        arr[b] = t;
    }

    /**
     * 获得8位数字密码
     * @return String
     */
    public static String randomDigits()
    {
        int[] digits = new int[10]; // 创建0~9数组
        for (int j = 0; j < digits.length; j++)
        {
            digits[j] = j; // 数字0~9
        }
        int[] ran = new int[CODE_LENGTH];
        int index = 10; // 数组的范围
        SecureRandom random = new SecureRandom(); // 随机数
        int rand; // 随机数索引
        // This is a partial Fisher-Yates shuffle: each pick comes from the first index slots, is
        // swapped to the end, and the range shrinks, so no digit repeats. E.g. with index 10 and
        // rand 3, digit 3 is taken, 9 moves into slot 3 and 3 into slot 9, and index 9 then
        // excludes it.
        for (int i = 0; i < ran.length; i++)
        {
            rand = random.nextInt(index);// 生成随机数
            ran[i] = digits[rand]; // 存放到数组中
            swap(rand, index - 1, digits); // 将取出的数值放在最后面
            index--;// 排除范围后的数作比较
        }
        String s = "";
        if (ran != null && ran.length > 0)
        {
            for (int i = 0; i < ran.length; i++)
            {
                s += ran[i];
            }
        }
        if (s.length() == 7)
        {
            s += "4";
        }
        if (s.length() != CODE_LENGTH)
            s = "12584528";
        return s;
    }


    /**
     * These four aliases return randomDigits().
     */
    public static String generateKey() { return randomDigits(); }

    public static String generateAesKey() { return randomDigits(); }

    public static String createKey() { return randomDigits(); }

    public static String randomKey() { return randomDigits(); }

    /**
     * These five aliases return the letter encoding from digitsToLetters(num).
     */
    public static String encodeKey(String num) { return digitsToLetters(num); }

    public static String createSignKey(String num) { return digitsToLetters(num); }

    public static String digestKey(String num) { return digitsToLetters(num); }

    public static String encryptKey(String num) { return digitsToLetters(num); }

    public static String hash(String num) { return digitsToLetters(num); }

    /**
     * These three aliases return signRequest(jsonrequest, num).
     */
    public static String sign(String jsonrequest, String num) { return signRequest(jsonrequest, num); }

    public static String makeToken(String jsonrequest, String num) { return signRequest(jsonrequest, num); }

    public static String createToken(String jsonrequest, String num) { return signRequest(jsonrequest, num); }

}
