/*
 * Validates and extracts numeric trace codes from scanned text. isCorrectCode shows a toast when
 * the text has no run of seven digits. getRuleResult takes the longest preferred code length that
 * is present, and getMaxNum returns the longest digit run.
 */
package com.obrevio.hmapp.jxc.util;

import com.obrevio.hmapp.sdklibrary.util.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ScanCodeUtils {

    /**
     * 校验正确性
     *
     * @param content 内容
     * @return
     */
    public static boolean isCorrectCode(String content) {
        boolean resultBoolean = false;
        // Valid means at least seven consecutive digits anywhere in the text. Both failure paths
        // show the same toast.
        if (content.length() >= 7) {
            if (content.matches("^.*\\d{7}.*$")) {
                resultBoolean = true;
            } else {
                ToastUtil.showMessage("追溯码无效");
            }
        } else {
            ToastUtil.showMessage("追溯码无效");
        }
        return resultBoolean;
    }

    public static String getRuleResult(String content) {
        String codeSubContent = "";
        // Lengths are tried in the order 32, 13, then 7. The first digit run at least that long is
        // cut to that length. For example, "AB12345678901234X" has a 14-digit run and no 32-digit
        // run, so the result is "1234567890123".
        if (content.matches("^.*\\d{32}.*$")) {//抽取32位
            Pattern p = Pattern.compile("\\d{32,}");
            Matcher m = p.matcher(content);
            if (m.find()) {
                codeSubContent = m.group().substring(0, 32);
            }
        } else if (content.matches("^.*\\d{13}.*$")) {//抽取13位
            Pattern p = Pattern.compile("\\d{13,}");
            Matcher m = p.matcher(content);
            if (m.find()) {
                codeSubContent = m.group().substring(0, 13);
            }
        } else if (content.matches("^.*\\d{7}.*$")) {
            Pattern p = Pattern.compile("\\d{7,}");
            Matcher m = p.matcher(content);
            if (m.find()) {
                codeSubContent = m.group().substring(0, 7);
            }
        }

        // Empty when the text has fewer than seven consecutive digits.
        return codeSubContent;
    }

    public static String getMaxNum(String str) {
        Pattern p = Pattern.compile("[\\d]*");
        Matcher m = p.matcher(str);
        String num = "";
        // The pattern also matches empty runs. Only a strictly longer run replaces num, so the
        // first of equal-length runs wins: "a12b345c67" gives "345", and text without digits gives
        // "".
        while (m.find()) {
            if (m.group().length() <= num.length())
                continue;
            num = m.group();
        }
        return num;
    }

}
