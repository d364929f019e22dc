/*
 * Pins the main app's date rules: DateUtil.timeAgo's relative labels, DateUtil.parseToMillis, and
 * DateFormatter's conversions of "/Date(ms)/" text. The JVM default zone is set to Asia/Shanghai
 * before each test and restored after it. Expected wall-clock strings, such as 08:30 for
 * 1709166600000, therefore hold on any machine. The ago helper turns an elapsed span into a point
 * in time, so each timeAgo case sits exactly on the boundary of its unit.
 */
package com.obrevio.hmapp.znf.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * The main app's own date rules: "how long ago" (DateUtil.timeAgo), parsing (DateUtil.parseToMillis), the server's
 * "/Date(ms)/" strings (DateFormatter).
 */
public class DateRulesTest {
    /**
     * Spans in milliseconds: MINUTE = 60,000, HOUR = 3,600,000, DAY = 86,400,000.
     */
    private static final long MINUTE = 60 * 1000L, HOUR = 60 * MINUTE, DAY = 24 * HOUR;
    /**
     * The default zone is global to the JVM, so it is kept here and put back in restore; otherwise
     * later test classes would run in Shanghai time.
     */
    private TimeZone saved;

    @Before
    public void chinaTime() {
        saved = TimeZone.getDefault();
        // Shanghai is UTC+8 with no daylight saving, so every expected string below is the UTC
        // instant plus eight hours.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    @After
    public void restore() {
        TimeZone.setDefault(saved);
    }

    private static String ago(long millis) {
        // timeAgo receives a timestamp, not a span, and the clock moves on between this
        // subtraction and the call. That is why the just-now case stays a full second below the
        // minute.
        return DateUtil.timeAgo(System.currentTimeMillis() - millis);
    }

    @Test
    public void underAMinuteIsJustNow() {
        // 59,000 ms is one second short of a minute, which leaves room for that clock drift.
        assertEquals("刚刚", ago(MINUTE - 1000));
    }

    @Test
    public void aFullMinuteCountsInMinutes() {
        assertEquals("1分钟前", ago(MINUTE));
    }

    @Test
    public void aFullHourCountsInHours() {
        assertEquals("1小时前", ago(HOUR));
    }

    @Test
    public void aFullDayCountsInDays() {
        assertEquals("1天前", ago(DAY));
    }

    @Test
    public void aFullWeekCountsInWeeksUpToAYear() {
        assertEquals("1周前", ago(7 * DAY));
    }

    @Test
    public void aFullYearCountsInYears() {
        assertEquals("1年前", ago(365 * DAY));
    }

    @Test
    public void twoYearsOrMoreShowTheDateItself() {
        // 730 days is two 365-day years; the expected text uses the same pattern in the same
        // default zone.
        long then = System.currentTimeMillis() - 730 * DAY;
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(then)), DateUtil.timeAgo(then));
    }

    @Test
    public void parseReadsTheTextWithThePattern() {
        // GregorianCalendar uses the default zone (Shanghai here) and zero-based months, hence
        // Calendar.FEBRUARY; 2024 is a leap year, so the 29th is valid.
        assertEquals(new GregorianCalendar(2024, Calendar.FEBRUARY, 29, 8, 30).getTimeInMillis(),
                DateUtil.parseToMillis("yyyy-MM-dd HH:mm", "2024-02-29 08:30"));
    }

    @Test
    public void unparsableTextGivesTheCurrentTime() {
        // Text that does not match the pattern yields the current time instead of an exception, so
        // the result must fall between two clock reads.
        long before = System.currentTimeMillis();
        long parsed = DateUtil.parseToMillis("yyyy-MM-dd", "29.02.2024");
        assertTrue(parsed >= before && parsed <= System.currentTimeMillis());
    }

    /** 1709166600000 = 2024-02-29 08:30 in China. */
    @Test
    public void serverDateBecomesADay() {
        assertEquals("2024-02-29", DateFormatter.toDateString("/Date(1709166600000)/"));
    }

    @Test
    public void noTextGivesAnEmptyDay() {
        assertEquals("", DateFormatter.toDateString(null));
    }

    @Test
    public void textWithoutADateGivesAnEmptyDay() {
        assertEquals("", DateFormatter.toDateString("2024-02-29"));
    }

    @Test
    public void serverDateBecomesADateAndTime() {
        // Leading and trailing spaces around the wrapper are accepted.
        assertEquals("2024-02-29 08:30:00", DateFormatter.toDateTimeString(" /Date(1709166600000)/ "));
    }

    /** A zone written after the milliseconds leaves them as they are; a date before 1970 keeps its minus. */
    @Test
    public void serverDateWithAZoneOrBefore1970BecomesItsDateAndTime() {
        assertEquals("2024-02-29 08:30:00", DateFormatter.toDateTimeString("/Date(1709166600000+0800)/"));
        // -86400000 is one day before the epoch, 1969-12-31 00:00 UTC, which is 08:00 in Shanghai.
        assertEquals("1969-12-31 08:00:00", DateFormatter.toDateTimeString("/Date(-86400000)/"));
    }

    @Test
    public void serverDateBecomesASlashedDateAndMinute() {
        assertEquals("2024/02/29 08:30", DateFormatter.toSlashDateTime("/Date(1709166600000)/"));
    }

    @Test
    public void plainMillisBecomeAChineseMonthAndDay() {
        // This formatter also takes bare milliseconds without the /Date( )/ wrapper, and it
        // zero-pads month and day.
        assertEquals("02月29日 08:30", DateFormatter.toChineseMonthDay(" 1709166600000 "));
    }
}
