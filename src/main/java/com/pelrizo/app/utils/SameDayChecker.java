/*
 * Tells whether a millisecond timestamp falls on today's calendar date in the device's default
 * time zone, by comparing year, month and day of month.
 */
package com.pelrizo.app.utils;

import android.text.format.Time;

public class SameDayChecker {

    public static boolean isSameDay(long when) {
        Time time = new Time();
        time.set(when);
        int thenYear = time.year;
        int thenMonth = time.month;
        int thenMonthDay = time.monthDay;

        time.set(System.currentTimeMillis());
        return (thenYear == time.year)
                && (thenMonth == time.month)
                && (thenMonthDay == time.monthDay);
    }
}
