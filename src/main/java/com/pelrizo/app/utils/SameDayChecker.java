package com.pelrizo.app.utils;

import android.text.format.Time;

public class SameDayChecker {

    public static boolean isSameDay(long time) {
        Time time1 = new Time();
        time1.set(time);
        int thenYear = time1.year;
        int thenMonth = time1.month;
        int thenMonthDay = time1.monthDay;

        time1.set(System.currentTimeMillis());
        return (thenYear == time1.year)
                && (thenMonth == time1.month)
                && (thenMonthDay == time1.monthDay);
    }
}
