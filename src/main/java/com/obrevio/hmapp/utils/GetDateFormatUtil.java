package com.obrevio.hmapp.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 作用：转换毫秒值为yyyy-MM-dd时间格式的工具类
 */
public class GetDateFormatUtil {

    /**
     * Keeps only the digits of a value such as "/Date(1500000000000)/" as epoch milliseconds and
     * formats them as yyyy-MM-dd in the device time zone; input without "Date" yields "".
     */
    public static String getDateNumberStr(String date_f){

        String str = "";

        if(date_f.contains("Date")){

            String regExp = date_f.trim();

            String number = "";

            if(regExp!=null&&!"".equals(regExp)){

                for(int i=0;i<regExp.length();i++){

                    // Every digit is kept wherever it appears, so a sign or any other digits in
                    // the input become part of the number.
                    if(regExp.charAt(i)>='0' && regExp.charAt(i)<='9') {

                        number += regExp.charAt(i);
                    }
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

                for(int i=0;i<regExp.length();i++){

                    if(regExp.charAt(i)>='0' && regExp.charAt(i)<='9') {

                        number += regExp.charAt(i);
                    }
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
