/*
 * Formats epoch milliseconds into fixed date patterns, reads the clock as milliseconds or Unix
 * seconds, parses text back to milliseconds, and turns an elapsed interval into a short Chinese
 * relative-time label. The two shared formatters are used only through formatMillis, which locks
 * on the formatter passed in. The now* and todayDate helpers build a new SimpleDateFormat on each
 * call instead. Several one-line aliases at the end all return the same Unix-seconds string.
 */
package com.obrevio.hmapp.znf.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil
{

    /**
     * These are shared static instances, and SimpleDateFormat keeps mutable calendar state while
     * formatting, so any use outside formatMillis needs the same lock on the instance.
     */
    public static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");

    public static String formatMillis(long millis, SimpleDateFormat dateFormat)
    {
        // Locking on the formatter itself makes calls that share one instance run one at a time,
        // even when they come from formatDateTime, formatDate and formatNow together.
        synchronized (dateFormat)
        {
            return dateFormat.format(new Date(millis));
        }
    }

    public static String formatDateTime(long millis)
    {
        return formatMillis(millis, DATE_TIME_FORMAT);
    }

    public static String formatDate(long millis)
    {
        return formatMillis(millis, DATE_FORMAT);
    }

    /**
     * 获取系统时间
     *
     * @return
     */
    public static long currentMillis()
    {
        return System.currentTimeMillis();
    }

    public static String currentDateTime()
    {
        return formatDateTime(currentMillis());
    }

    public static String formatNow(SimpleDateFormat dateFormat)
    {
        return formatMillis(currentMillis(), dateFormat);
    }

    /**
     * 时间戳方法
     *
     * @return
     */
    public static String currentUnixSeconds()
    {
        // Integer division truncates, e.g. 1,234,567 ms gives "1234".
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * @return the current time in yyyy-MM-dd HH:mm:ss format
     */
    public static String nowDateTime()
    {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(
                new Date(System.currentTimeMillis()));
    }

    /**
     * @return the current time in yyyy-MM-dd_HH:mm:ss format
     */
    public static String nowDateTimeUnderscore()
    {
        return new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss").format(
                new Date(System.currentTimeMillis()));
    }

    /**
     * @return the current time in yyyyMMdd-HHmmss format
     */
    public static String nowFileStamp()
    {
        return new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date(System.currentTimeMillis()));
    }

    /**
     * @return the current time in yyyy-MM-dd format
     */
    public static String todayDate()
    {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
    }

    public static long parseToMillis(String pattern, String dateText)
    {
        // The calendar starts at the current time, so if parsing fails the exception is only
        // printed and the current time is returned instead of a parsed one.
        Calendar calendar = Calendar.getInstance();
        try
        {
            // A new formatter is built per call, so no locking is needed; an invalid pattern
            // throws IllegalArgumentException, which this catch does not handle.
            calendar.setTime(new SimpleDateFormat(pattern).parse(dateText));
        } catch (ParseException e)
        {
            e.printStackTrace();
        }
        return calendar.getTimeInMillis();
    }

    /**
     * 获取多少时间前
     *
     * @param fm
     * @return
     */
    public static String timeAgo(long fm)
    {
        long current = System.currentTimeMillis();
        // A timestamp in the future gives a negative interval, which lands in the first branch.
        long milsBefore = current - fm;
        String desc = "";
        // Each label is the interval divided by its unit and truncated: 200,000,000 ms is at least
        // one day (86,400,000) and under one week (604,800,000), so it yields 200,000,000 /
        // 86,400,000 = 2 and "2天前". Between one and two years the division always yields 1.
        if (milsBefore < 60 * 1000)
        {
            // 刚刚
            desc = "刚刚";
        } else if (milsBefore >= 60 * 1000 && milsBefore < 60 * 60 * 1000)
        {
            // 一小时内
            desc = milsBefore / (60 * 1000) + "分钟前";
        } else if (milsBefore >= 60 * 60 * 1000 && milsBefore < 24 * 60 * 60 * 1000)
        {
            // 一天内
            desc = milsBefore / (60 * 60 * 1000) + "小时前";
        } else if (milsBefore >= 24 * 60 * 60 * 1000 && milsBefore < 7 * 24 * 60 * 60 * 1000)
        {
            // 一星期内
            desc = milsBefore / (24 * 60 * 60 * 1000) + "天前";
        } else if (milsBefore >= 7 * 24 * 60 * 60 * 1000 && milsBefore < 365L * 24 * 60 * 60 *
                1000)
        {
            // 一年内
            desc = milsBefore / (7 * 24 * 60 * 60 * 1000) + "周前";
        } else if (milsBefore >= 365L * 24 * 60 * 60 * 1000 && milsBefore < 365L * 24 * 60 * 60 *
                1000 * 2)
        {
            // 两年内
            desc = milsBefore / (365L * 24 * 60 * 60 * 1000) + "年前";
        } else
        {
            // 两年以上
            Date date = new Date(fm);
            // From two years back, the label is the absolute date of fm in yyyy-MM-dd, built with
            // a fresh formatter.
            desc = new SimpleDateFormat("yyyy-MM-dd").format(date);

        }
        return desc;
    }

    /**
     * These six aliases all return currentUnixSeconds(), not a formatted date or time.
     */
    public static String getCurrentTime() { return currentUnixSeconds(); }

    public static String getDateTime() { return currentUnixSeconds(); }

    public static String currentTimestamp() { return currentUnixSeconds(); }

    public static String getTimestamp() { return currentUnixSeconds(); }

    public static String getTimeStamp() { return currentUnixSeconds(); }

    public static String timestamp() { return currentUnixSeconds(); }
}
