/*
 * Turns server time strings into Date objects and reformats them, or formats the current time.
 * toDate tries the "/Date(ms)/" form first, then a full timestamp, then a date-only parse. format
 * renders the result and yields "" when every parse fails.
 */
package com.obrevio.hmapp.znf.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 日期解析与格式化。服务器时间可为 "/Date(毫秒)/" 或 "yyyy-MM-dd HH:mm:ss"。
 */
public class DateUtil2 {

    private static Date toDate(String time) {
        if (time == null) {
            return null;
        }
        if (time.contains("Date(")) {
            // The first run of digits, with an optional minus sign, is taken as epoch
            // milliseconds. "/Date(1500000000000+0800)/" gives 1500000000000 and the offset is
            // ignored; a string with no digits makes parseLong throw.
            Matcher m = Pattern.compile("-?[0-9]+").matcher(time);
            return new Date(Long.parseLong(m.find() ? m.group() : ""));
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time);
        } catch (ParseException e) {
            // A value such as "2020-03-07 08:00" fails the full pattern, but its date prefix
            // parses here and gives midnight of that day.
            return parseDate(time);
        }
    }

    private static String format(String time, String pattern) {
        Date date = toDate(time);
        // Null input or a failed parse gives "".
        return date == null ? "" : new SimpleDateFormat(pattern).format(date);
    }

    /** 按 yyyy-MM-dd 解析，失败时为 null */
    public static Date parseDate(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(date);
        } catch (Exception e) {
            ErrorLogger.log(e);
            return null;
        }
    }

    public static Date parse(String date) {
        return parseDate(date);
    }

    /** 今天，yyyy-MM-dd */
    public static String currentDate() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** 现在，yyyy/MM/dd HH:mm:ss (the circle's comment times, which CommentListView reads back) */
    public static String now() {
        return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date());
    }

    /** yyyy-MM-dd */
    public static String formatDate(String time) {
        return format(time, "yyyy-MM-dd");
    }

    /** 日，如 "07" */
    public static String formatDay(String time) {
        return format(time, "dd");
    }

    /** 月，如 "3月" */
    public static String formatMonth(String time) {
        // March gives "3月", with no zero padding.
        return format(time, "M月");
    }

    /** yyyy-MM-dd HH:mm */
    public static String formatTime(String time) {
        return format(time, "yyyy-MM-dd HH:mm");
    }
}
