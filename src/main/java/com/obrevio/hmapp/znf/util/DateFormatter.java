/*
 * Turns server date strings into display text. The first three methods accept strings containing
 * "Date", take the first digit run (with an optional leading minus) as epoch milliseconds, and
 * format it in the device's default time zone as a date, a date-time or a slash date-time. Strings
 * without "Date" give "". toChineseMonthDay instead parses the whole trimmed string as
 * milliseconds, and format and formatDateTime are aliases.
 */
package com.obrevio.hmapp.znf.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DateFormatter {
    /**
     * 将自定义时间字符串转成对应格式的时间字符串
     * @param result
     * @return
     */
    public static String toDateString(String result){
        String strTime="";
        // A null input gives "" here; the other methods throw NullPointerException on null.
        if(result==null){
        }else{
            if(!result.contains("Date")){
            }else{
                String str =result.trim();
                String strTime6 = "";
                if (str != null &&!"".equals(str)) {
                    // Only the first match is used, so in "/Date(1500000000000+0800)/" the "+0800"
                    // is ignored and the value is 1500000000000.
                    Matcher m = Pattern.compile("-?[0-9]+").matcher(str);
                    if (m.find()) {
                        strTime6 = m.group();
                    }
                }
                // If no digits follow "Date", strTime6 stays "" and Long.valueOf throws
                // NumberFormatException to the caller.
                Long time=Long.valueOf(strTime6);
                // For example "/Date(86400000)/" is one day after the epoch and formats as
                // 1970-01-02 in a UTC zone.
                Date date=new Date(time);
                GregorianCalendar calendar=new GregorianCalendar();
                calendar.setTime(date);
                SimpleDateFormat formatter=new SimpleDateFormat("yyyy-MM-dd");
                strTime=formatter.format(calendar.getTime());
            }
        }
        return strTime;
    }
    /**
     * 将自定义时间字符串转成对应格式的时间字符串
     * @param result
     * @return
     */
    public static String toDateTimeString(String result){
        String strTime="";
        // Unlike toDateString there is no null check here or in toSlashDateTime.
        if(!result.contains("Date")){
        }else{
            String str =result.trim();
            String strTime6 = "";
            if (str != null &&!"".equals(str)) {
                Matcher m = Pattern.compile("-?[0-9]+").matcher(str);
                if (m.find()) {
                    strTime6 = m.group();
                }
            }
            Long time=Long.valueOf(strTime6);
            Date date=new Date(time);
            GregorianCalendar calendar=new GregorianCalendar();
            calendar.setTime(date);
            SimpleDateFormat formatter=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            strTime=formatter.format(calendar.getTime());
        }
        return strTime;
    }

    public static String toSlashDateTime(String result){
        String strTime="";
        if(!result.contains("Date")){
        }else{
            String str =result.trim();
            String strTime6 = "";
            if (str != null &&!"".equals(str)) {
                Matcher m = Pattern.compile("-?[0-9]+").matcher(str);
                if (m.find()) {
                    strTime6 = m.group();
                }
            }
            Long time=Long.valueOf(strTime6);
            Date date=new Date(time);
            GregorianCalendar calendar=new GregorianCalendar();
            calendar.setTime(date);
            // This pattern drops the seconds.
            SimpleDateFormat formatter=new SimpleDateFormat("yyyy/MM/dd HH:mm");
            strTime=formatter.format(calendar.getTime());
        }
        return strTime;
    }


    /**
     * 月份跟日期以中文表示
     * @param result
     * @return
     */
    public static String toChineseMonthDay(String result){
        String strTime="";
        String str =result.trim();
        // The string must be a bare number; a "/Date(...)/" string throws NumberFormatException
        // here.
        Long time=Long.valueOf(str);
        Date date=new Date(time);
        GregorianCalendar calendar=new GregorianCalendar();
        calendar.setTime(date);
        // For example "86400000" in a UTC+8 zone gives "01月02日 08:00".
        SimpleDateFormat formatter=new SimpleDateFormat("MM月dd日 HH:mm");
        strTime=formatter.format(calendar.getTime());
        return strTime;
    }

    public static String formatDateTime(String result) { return toChineseMonthDay(result); }

    public static String format(String result) { return toDateTimeString(result); }
}
