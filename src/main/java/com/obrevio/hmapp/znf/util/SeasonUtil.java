/*
 * Names the current season as one of 春, 夏, 秋 or 冬 by placing the present moment among four
 * boundary dates in the current year. Each boundary's day of month comes from the two-digit year
 * through a linear formula and is set on a Date in a fixed month. Everything is compared as epoch
 * milliseconds.
 */
package com.obrevio.hmapp.znf.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SeasonUtil {
    public static String currentSeason()
    {
        String seasons = null;
        long currentTime = new Date().getTime();
        int twoDigitYears = getTwoDigitYear(currentTime);
        // (twoDigitYears - 1) / 4 and twoDigitYears / 4 are int divisions, so only the 0.2422 term
        // and the constant keep a fraction before the cast truncates the sum to a day of month.
        int sdy = (int) (twoDigitYears * 0.2422 + 3.87 - (twoDigitYears - 1) / 4);
        int scx = (int) (twoDigitYears * 0.2422 + 5.52 - (twoDigitYears) / 4);
        int qdy = (int) (twoDigitYears * 0.2422 + 7.5 - (twoDigitYears) / 4);
        int dzx = (int) (twoDigitYears * 0.2422 + 7.438 - (twoDigitYears) / 4);
        Date date1 = new Date();
        // Date months are zero-based, so 1, 4, 7 and 10 mean February, May, August and November;
        // the year and time of day stay those of now.
        date1.setMonth(1);
        date1.setDate(sdy);
        Date date2 = new Date();
        date2.setMonth(4);
        date2.setDate(scx);
        Date date3 = new Date();
        date3.setMonth(7);
        date3.setDate(qdy);
        Date date4 = new Date();
        date4.setMonth(10);
        date4.setDate(dzx);
        Date date = new Date();
        // Anything before the first boundary, or from the fourth boundary on, falls to the final
        // else and returns 冬.
        if (date.getTime() >= date1.getTime() && date.getTime() < date2.getTime())
            seasons = "春";
        else if (date.getTime() >= date2.getTime() && date.getTime() < date3.getTime())
            seasons = "夏";
        else if (date.getTime() >= date3.getTime() && date.getTime() < date4.getTime())
            seasons = "秋";
        else
            seasons = "冬";

        return seasons;  //返回季节名称
    }

    public static int getTwoDigitYear(Long mills)
    {
        // DateFormat.format accepts a Number as epoch milliseconds, so the Long is formatted
        // directly, and "yy" gives a value from 0 to 99.
        return Integer.parseInt(new SimpleDateFormat("yy").format(mills));
    }

    public static void main(String[] args) {
        String s = SeasonUtil.currentSeason();
        System.err.println(s);
    }
}
