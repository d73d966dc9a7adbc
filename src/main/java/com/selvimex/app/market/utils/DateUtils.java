package com.selvimex.app.market.utils;

import com.calvaria.app.common.NtpTrustedTime;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Preset date ranges for the time filter. Each method gives one end of a range as a date
 * "yyyy-MM-dd", the same form the custom pickers send. "Now" is the trusted time the pickers use.
 * The week methods ending in 2 count a week from Monday to Sunday.
 */
public class DateUtils {

    private static Calendar now() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(NtpTrustedTime.getInstance().currentTimeMillisAndSys());
        return calendar;
    }

    private static String format(Calendar calendar) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(calendar.getTimeInMillis()));
    }

    /**
     * Moves calendar back to the Monday of its week.
     */
    private static Calendar mondayOf(Calendar calendar) {
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // Calendar.SUNDAY is 1 and MONDAY is 2, so Sunday is six days after Monday.
        int sinceMonday = dayOfWeek == Calendar.SUNDAY ? 6 : dayOfWeek - Calendar.MONDAY;
        calendar.add(Calendar.DAY_OF_MONTH, -sinceMonday);
        return calendar;
    }

    public static String startOfTodDay() {
        return format(now());
    }

    public static String endOfTodDay() {
        return format(now());
    }

    public static String startOfyesterday() {
        Calendar calendar = now();
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return format(calendar);
    }

    public static String endOfyesterday() {
        return startOfyesterday();
    }

    public static String startOfThisWeek2() {
        return format(mondayOf(now()));
    }

    public static String endOfThisWeek2() {
        Calendar calendar = mondayOf(now());
        calendar.add(Calendar.DAY_OF_MONTH, 6);
        return format(calendar);
    }

    public static String startOfLastWeek2() {
        Calendar calendar = mondayOf(now());
        calendar.add(Calendar.DAY_OF_MONTH, -7);
        return format(calendar);
    }

    public static String endOfLastWeek2() {
        Calendar calendar = mondayOf(now());
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return format(calendar);
    }

    public static String startOfThisMonth() {
        Calendar calendar = now();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return format(calendar);
    }

    public static String endOfThisMonth() {
        Calendar calendar = now();
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return format(calendar);
    }

    public static String startOfLastMonth() {
        Calendar calendar = now();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, -1);
        return format(calendar);
    }

    public static String endOfLastMonth() {
        Calendar calendar = now();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return format(calendar);
    }
}
