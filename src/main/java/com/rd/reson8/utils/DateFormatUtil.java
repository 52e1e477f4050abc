package com.rd.reson8.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Conversions between date texts, seconds since 1970 and dates.
 */
public class DateFormatUtil {

    /**
     * The moment a date text stands for, in seconds since 1970; null when the text doesn't match
     * the pattern.
     */
    public static Integer transForMilliSecondByTim(String dateStr, String pattern) {
        try {
            Date date = new SimpleDateFormat(pattern, Locale.getDefault()).parse(dateStr);
            return (int) (date.getTime() / 1000L);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The date of a moment in seconds since 1970.
     */
    public static Date transForDate(Integer seconds) {
        return new Date(seconds * 1000L);
    }

    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
