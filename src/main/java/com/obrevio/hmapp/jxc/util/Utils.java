/*
 * Small static helpers for TextView icons, character-class validation of names, and integer
 * quotient and remainder of two numeric strings. The helpers return their results as display
 * strings.
 */
package com.obrevio.hmapp.jxc.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {
    public static void setTvDrawableTop(TextView b, int drawid, Context context) {
        Drawable dw = context.getResources().getDrawable(drawid);
        // setCompoundDrawables draws with the bounds the drawable already has, so they are set to
        // its minimum size first.
        dw.setBounds(0, 0, dw.getMinimumWidth(), dw.getMinimumHeight());
        b.setCompoundDrawables(null, dw, null, null);
    }

    /**
     * 判断是否全为中文、数字、字母
     *
     * @param str 需要判断的字段
     * @return boolean 判断结果
     */
    public static boolean checkAccountMark(String str) {
        // Matches Latin letters, digits and CJK ideographs in the range U+4E00 to U+9FA5. The +
        // quantifier makes an empty string fail.
        String reg = "^[a-zA-Z0-9\\u4E00-\\u9FA5]+$";
        Pattern r = Pattern.compile(reg);
        boolean isMatch = Pattern.matches(reg, str);
        return isMatch;
    }

    /**
     * 判断是否全为中文
     *
     * @param str 需要判断的字段
     * @return boolean 判断结果
     */
    public static boolean checkChineseCharacter(String str) {
        String reg = "^[\\u4E00-\\u9FA5]+$";
        Pattern r = Pattern.compile(reg);
        boolean isMatch = Pattern.matches(reg, str);
        return isMatch;
    }

    /**
     * 备注名
     *
     * @param s
     * @return
     */
    public static boolean isRemarkName(String s) {
        // Only ASCII spaces are removed before checking, so "a b" passes as "ab" and a string of
        // only spaces fails. The 200-character limit counts the text after the spaces are removed.
        String trim = s.replaceAll(" ", "");
        Pattern p = Pattern.compile("^[\u4E00-\u9FA5A-Za-z0-9，。、；！《》/”/“？：.,，。]{1,200}$");
        Matcher m = p.matcher(trim);
        return m.find();
    }

    /**
     * 取商
     *
     * @param value1 被除数
     * @param value2 除数
     * @return
     */
    public static String roundingData(String value1, String value2) {
        String dataStr = "";
        if (TextUtils.isEmpty(value1) || TextUtils.isEmpty(value2)) {
            dataStr = "0";
        } else {
            // Float division is floored, so "7" and "2" give 3. A quotient of 0 or less, such as
            // "1" and "2", gives "" here but "0" in roundingData2. Empty input gives "0".
            int data = (int) Math.floor(Float.parseFloat(value1) / Float.parseFloat(value2));
            dataStr = data <= 0 ? "" : data + "";
        }
        return dataStr;
    }

    /**
     * 取商
     *
     * @param value1 被除数
     * @param value2 除数
     * @return
     */
    public static String roundingData2(String value1, String value2) {
        String dataStr = "";
        if (TextUtils.isEmpty(value1) || TextUtils.isEmpty(value2)) {
            dataStr = "0";
        } else {
            int data = (int) Math.floor(Float.parseFloat(value1) / Float.parseFloat(value2));
            dataStr = data <= 0 ? "0" : data + "";
        }
        return dataStr;
    }

    /**
     * 取余
     *
     * @param value1 被除数
     * @param value2 除数
     * @return
     */
    public static String takeOverData(String value1, String value2) {
        String dataStr = "";
        if (TextUtils.isEmpty(value1) || TextUtils.isEmpty(value2)) {
            dataStr = "0";
        } else {
            // The float remainder is truncated to int: "7" and "2" give 1, while "4" and "2" give
            // 0, which becomes "".
            int data = (int) (Float.parseFloat(value1) % Float.parseFloat(value2));
            dataStr = data <= 0 ? "" : data + "";
        }
        return dataStr;
    }

    /**
     * 取余
     *
     * @param value1 被除数
     * @param value2 除数
     * @return
     */
    public static String takeOverData2(String value1, String value2) {
        String dataStr = "";
        // There is no empty check here, so empty text reaches parseFloat, which throws
        // NumberFormatException. A remainder of 0 or less returns "0".
        int data = (int) (Float.parseFloat(value1) % Float.parseFloat(value2));
        dataStr = data <= 0 ? "0" : data + "";
        return dataStr;
    }

}
