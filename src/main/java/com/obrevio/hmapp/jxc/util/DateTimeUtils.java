package com.obrevio.hmapp.jxc.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * SimpleDateFormat instances are created per call, so these helpers can be used from several
 * threads.
 */
public class DateTimeUtils {

    public static final String PATTERN1 = "yyyy-MM-dd HH:mm:ss";

    public static final String PATTERN2 = "yyyy-MM-dd";

    /**
     * 把数字转换为带年月日时分秒字符串
     *
     * @param text
     * @return
     */
    public static String getDateNumberStr2(String text) {
        String temp = "";
        if (TextUtils.isEmpty(text)) {
            return "";
        } else {
            // Unlike getDateNumberStr3, text without "Date" gives "" rather than being returned
            // unchanged.
            if (!text.contains("Date")) {
                return "";
            }

            String str = "";
            text = text.trim();

            if (text != null && !"".equals(text)) {
                // Reads the first run of ASCII digits '0'-'9', with an optional leading minus sign,
                // as epoch milliseconds; a following time-zone offset is ignored.
                // "/Date(86400000)/" gives 86400000.
                Matcher m = Pattern.compile("-?[0-9]+").matcher(text);
                if (m.find()) {
                    str = m.group();
                }
            }
            // Throws NumberFormatException when no digits were found.
            long lcc = Long.valueOf(str);
            Date date = new Date(lcc);
            GregorianCalendar gl = new GregorianCalendar();
            gl.setTime(date);
            // Formats in the device default time zone.
            SimpleDateFormat dateFormat = new SimpleDateFormat(PATTERN1);
            temp = dateFormat.format(gl.getTime());
        }
        return temp;
    }

    /**
     * 把数字转换为年月日字符串
     *
     * @param text
     * @return
     */
    public static String getDateNumberStr3(String text) {
        String temp = "";
        if (TextUtils.isEmpty(text)) {
            return "";
        } else {
            if (!text.contains("Date")) {
                // Text without "Date" is returned as given, so plain date strings pass through.
                return text;
            }
            String str = "";
            text = text.trim();

            if (text != null && !"".equals(text)) {
                // The first run of digits, with its minus sign; a time-zone offset after it is not
                // part of the milliseconds.
                Matcher m = Pattern.compile("-?[0-9]+").matcher(text);
                if (m.find()) {
                    str = m.group();
                }
            }
            long lcc = Long.valueOf(str);
            Date date = new Date(lcc);
            GregorianCalendar gl = new GregorianCalendar();
            gl.setTime(date);
            SimpleDateFormat dateFormat = new SimpleDateFormat(PATTERN2);
            temp = dateFormat.format(gl.getTime());
        }

        return temp;
    }

    /**
     * 获取数字型时间的实际时间
     *
     * @param paramStamp
     * @return
     */
    public static String getDataNumberTimeStr(String paramStamp) {
        if (TextUtils.isEmpty(paramStamp)) {
            return "";
        } else {
            // The first run of digits, with its minus sign; a time-zone offset after it is not part
            // of the milliseconds.
            Matcher m = Pattern.compile("-?[0-9]+").matcher(paramStamp);
            paramStamp = m.find() ? m.group() : "";
            SimpleDateFormat sdf = new SimpleDateFormat(PATTERN1);
            // Unlike the other methods here, this one always formats in Asia/Shanghai time,
            // whatever the device zone.
            sdf.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
            // Throws NumberFormatException if the input holds no digits.
            long lcc = Long.parseLong(paramStamp);
            Date date = new Date(lcc);
            return sdf.format(date);
        }
    }

    /**
     * 获取当前日期
     */
    public static String getCurrentDataTime() {
        return getCurrentDataTime(PATTERN2);
    }


    /**
     * 获取当前日期 自定义格式
     */
    public static String getCurrentDataTime(String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(new Date(System.currentTimeMillis()));
    }


    /**
     * 格式字符串日期
     *
     * @param pattern 日期格式
     * @param date    日期
     * @return
     */
    public static String format(String pattern, Date date) {
        if (date == null) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(date);
    }


}
