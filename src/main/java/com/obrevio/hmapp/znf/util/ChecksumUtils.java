/*
 * Provides two independent string checks. The first is a CRC-16 over hex-encoded bytes, reduced to
 * a two-digit decimal code; getCheckCode simply forwards to it. The second tests that a code has
 * fixed letters at four fixed positions.
 */
package com.obrevio.hmapp.znf.util;

import android.text.TextUtils;

public class ChecksumUtils {
    public static String computeCrc16Mod100(String displayText) {
        // CRC 十六进制变量
        long CRCVAL = 0xFFFF;
        long poly_16_X = 0xA001;
        // Input is read as hex pairs, one byte per pair, so it must have even length and contain
        // only hex digits; otherwise substring or parseInt throws.
        for (int i = 0; i < displayText.length(); i = i + 2) {
            String singleText = displayText.substring(i, i + 2);
            int asciiCode = Integer.parseInt(singleText, 16);
            CRCVAL = (CRCVAL ^ asciiCode) & 0xFFFF;
            // Eight shift steps per byte, xoring 0xA001 when the dropped bit is 1, starting from
            // 0xFFFF: the same steps as CRC-16/MODBUS. Subtracting the low bit and halving equals
            // a right shift by one.
            for (int j = 1; j <= 8; j++) {
                if ((CRCVAL & 1) == 1) {
                    CRCVAL = (((CRCVAL - CRCVAL % 2) / 2) ^ poly_16_X) & 0xFFFF;
                } else {
                    CRCVAL = ((CRCVAL - CRCVAL % 2) / 2) & 0xFFFF;
                }
            }
        }
        // Empty input leaves 0xFFFF = 65535, which gives 35. A CRC of 0x1234 = 4660 gives 60.
        // Results below 10 get a leading zero, so 5 becomes "05".
        int mod100 = ((int) CRCVAL) % 100;
        if (String.valueOf(mod100).length() == 1) {
            return "0" + String.valueOf(mod100);
        } else {
            return String.valueOf(mod100);
        }
    }

    /**
     * 参与计算的是：
     * 校验码的第 4、16、21、31 位，分别为校验码对应的 字符为 j, e, n, o（不区分大小写）
     * 因为长度不够会出异常，所以最外层用分段try catch
     */
    public static boolean isValidCode(String code) {
        // Null or empty input yields false, and so does input shorter than 31 characters, because
        // the index exception is caught. Characters at the other positions are never checked.
        boolean isValid = false;
        String lowCase = null;
        try {
            if (!TextUtils.isEmpty(code)) {
                lowCase = code.toLowerCase();
                if (String.valueOf(lowCase.charAt(3)).equals("j") && String.valueOf(lowCase.charAt(15)).equals("e")
                        && String.valueOf(lowCase.charAt(20)).equals("n") && String.valueOf(lowCase.charAt(30)).equals("o")) {
                    isValid = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isValid;
    }


    public static String getCheckCode(String displayText) { return computeCrc16Mod100(displayText); }
}
