package com.obrevio.hmapp.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 作用：转换毫秒值为yyyy-MM-dd时间格式的工具类
 */
public class GetDateFormatUtil {

    /**
     * Reads the first run of digits of a value such as "/Date(1500000000000)/", with its minus
     * sign, as epoch milliseconds and formats them as yyyy-MM-dd in the device time zone; input
     * without "Date" yields "".
     */
    public static String getDateNumberStr(String date_f){

        String str = "";

        if(date_f.contains("Date")){

            String regExp = date_f.trim();

            String number = "";

            if(regExp!=null&&!"".equals(regExp)){

                // The first run of digits, with its minus sign; a time-zone offset after it is
                // not part of the number.
                Matcher m = Pattern.compile("-?[0-9]+").matcher(regExp);

                if(m.find()) {

                    number = m.group();
                }
            }

            // Throws NumberFormatException when no digit was found, because Long.valueOf("")
            // fails.
            long date_l = Long.valueOf(number);

            Date date = new Date(date_l);

            GregorianCalendar gc = new GregorianCalendar();

            gc.setTime(date);

            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");

            String newDate = df.format(gc.getTime());

            str = newDate;
        }


        return str;
    }

    /**
     * Same digit extraction as getDateNumberStr, but the output also carries the time, as
     * yyyy-MM-dd HH:mm:ss.
     */
    public static String getDateNumberStr2(String date_f){

        String str = "";

        if(date_f.contains("Date")){

            String regExp = date_f.trim();

            String number = "";

            if(regExp!=null&&!"".equals(regExp)){

                Matcher m = Pattern.compile("-?[0-9]+").matcher(regExp);

                if(m.find()) {

                    number = m.group();
                }
            }

            long date_l = Long.valueOf(number);

            Date date = new Date(date_l);

            GregorianCalendar gc = new GregorianCalendar();

            gc.setTime(date);

            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            String newDate = df.format(gc.getTime());

            str = newDate;
        }


        return str;
    }

    /**
     * Expects a bare millisecond count; surrounding spaces are trimmed, and any other non-digit
     * text throws NumberFormatException.
     */
    public static String getDateNumberStr3(String date_f){

        String str = "";

        long date_l = Long.valueOf(date_f.trim());

        Date date = new Date(date_l);

        GregorianCalendar gc = new GregorianCalendar();

        gc.setTime(date);

        // Month and day with no year, e.g. "03月05日 14:30", in the device time zone.
        SimpleDateFormat df = new SimpleDateFormat("MM月dd日 HH:mm");

        String newDate = df.format(gc.getTime());

        str = newDate;

        return str;
    }
}
