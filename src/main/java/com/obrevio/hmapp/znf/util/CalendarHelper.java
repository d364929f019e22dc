/*
 * Stores one Calendar, fixed at construction in a final field.
 */
package com.obrevio.hmapp.znf.util;

import java.util.Calendar;

/**
 * 持有一个日期，供节日计算使用。
 */
public class CalendarHelper {

    private final Calendar calendar;

    public CalendarHelper(Calendar calendar) {
        this.calendar = calendar;
    }
}
