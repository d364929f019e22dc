package com.obrevio.hmapp.znf.checkcrop.utils;

/**
 * Only digit positions up to index 9 are mapped, which covers every non-negative int (at most 10
 * digits).
 */
public class ChineseNumberConverter {
	//把一个非负整数转换成中文表述
    public static String toChineseNumeral(int num) {
        String[] bigText = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
        String[] bigUnit = {"", "十", "百", "千", "万", "十", "百", "千", "亿", "十"};
        String res = "";
        // Digits are read from the lowest place upward, and each new piece is prepended to res.
        StringBuffer s = new StringBuffer(String.valueOf(num)).reverse();
        int digitBig = 0;
        for (int i = 0; i < s.length(); i++) {
            // A negative input puts "-" into the reversed string, and parsing it here throws
            // NumberFormatException.
            int digit = Integer.valueOf(s.substring(i, i + 1));
            if (i != 0) digitBig = Integer.valueOf(s.substring(i - 1, i));
            if (i == 0) {
                // A trailing zero in the ones place adds nothing, except for the input 0 itself,
                // which yields "零".
                if (digit == 0 && !(s.length() == 1)) continue;
                res = bigText[digit];
            } else if (i == 1 || i == 2 || i == 3 || i == 5 || i == 6 || i == 7 || i == 9) {
                // A zero in a ten, hundred or thousand place writes a single "零" only when the
                // next lower digit is non-zero. For 1005 this gives "一千零五".
                if (digit != 0)
                    res = bigText[digit] + bigUnit[i] + res;
                else if (digitBig != 0)
                    res = bigText[digit] + res;
            } else if (i == 4 || i == 8) {
                // The 亿 place always emits its unit; the 万 place emits it only when its group has a
                // non-zero digit, else a "零" stands for it before a non-zero thousands digit. For
                // 100000 this yields "十万", for 100005000 "一亿零五千".
                if (i == 8 || s.substring(i, Math.min(i + 4, s.length())).replace("0", "").length() > 0)
                    res = bigUnit[i] + res;
                else if (digitBig != 0)
                    res = bigText[0] + res;
                if (digit != 0)
                    res = bigText[digit] + res;
            }
        }
        return res;
    }
}
