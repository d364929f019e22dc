/*
 * Maps a month and day to a fixed Gregorian festival name and returns "" for every other day.
 */
package com.obrevio.hmapp.znf.util;

/**
 * 公历节日：日期对应的节日名称，没有节日时为空串（启动图按节日名称匹配）。
 */
public class DateHelper {

    public String formatDate(int year, int month, int day) {
        // year is ignored and the key has no zero padding, so month must be 1-based. For example,
        // month 3 and day 8 build "3-8" and return 妇女节, while a 0-based month would match the
        // wrong festival or none.
        String key = month + "-" + day;
        if (key.equals("1-1")) {
            return "元旦";
        } else if (key.equals("2-14")) {
            return "情人节";
        } else if (key.equals("3-8")) {
            return "妇女节";
        } else if (key.equals("3-12")) {
            return "植树节";
        } else if (key.equals("5-1")) {
            return "劳动节";
        } else if (key.equals("5-4")) {
            return "青年节";
        } else if (key.equals("6-1")) {
            return "儿童节";
        } else if (key.equals("7-1")) {
            return "建党节";
        } else if (key.equals("8-1")) {
            return "建军节";
        } else if (key.equals("9-10")) {
            return "教师节";
        } else if (key.equals("10-1")) {
            return "国庆节";
        } else if (key.equals("12-25")) {
            return "圣诞节";
        }
        return "";
    }
}
