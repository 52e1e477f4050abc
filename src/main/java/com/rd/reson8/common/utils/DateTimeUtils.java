package com.rd.reson8.common.utils;

import android.content.Context;

import com.rd.reson8.common.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and duration texts: "how long ago", remaining time, calendar dates and play times.
 */
public class DateTimeUtils {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * How long ago a moment in milliseconds was: "just now", minutes, hours, days (up to a week),
     * then the date (with the year only when it is not this year).
     */
    public static String getDateStr(Context context, long timeMs) {
        long now = System.currentTimeMillis();
        long diff = now - timeMs;
        if (diff < MINUTE) {
            return context.getString(R.string.time_just_now);
        } else if (diff < HOUR) {
            return context.getString(R.string.time_minutes_ago, (int) (diff / MINUTE));
        } else if (diff < DAY) {
            return context.getString(R.string.time_hours_ago, (int) (diff / HOUR));
        } else if (diff < 7 * DAY) {
            return context.getString(R.string.time_days_ago, (int) (diff / DAY));
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(timeMs);
        Calendar current = Calendar.getInstance();
        current.setTimeInMillis(now);
        if (then.get(Calendar.YEAR) == current.get(Calendar.YEAR)) {
            return getMMDD(timeMs);
        }
        return getDate(timeMs);
    }

    /**
     * {@link #getDateStr(Context, long)} for a moment given in seconds.
     */
    public static String getDateStrBySecond(Context context, long timeSecond) {
        return getDateStr(context, timeSecond * 1000L);
    }

    /**
     * Time left from now (server time) to the close time, both in milliseconds, in days, hours
     * and minutes; the "ended" text once it has passed.
     */
    public static String getRemainDateStrBySecond(Context context, long closeTimeMs, long nowMs) {
        long remain = closeTimeMs - nowMs;
        if (remain <= 0) {
            return context.getString(R.string.time_remain_end);
        }
        int days = (int) (remain / DAY);
        int hours = (int) ((remain % DAY) / HOUR);
        int minutes = (int) ((remain % HOUR) / MINUTE);
        return context.getString(R.string.time_remain, days, hours, minutes);
    }

    /**
     * yyyy-MM-dd
     */
    public static String getDate(long timeMs) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timeMs));
    }

    /**
     * MM-dd
     */
    public static String getMMDD(long timeMs) {
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(new Date(timeMs));
    }

    /**
     * Play time in milliseconds as mm:ss, or h:mm:ss from one hour on.
     */
    public static String stringForTime(long timeMs) {
        long totalSeconds = Math.max(0, timeMs) / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * Length of a video in milliseconds, as {@link #stringForTime(long)}.
     */
    public static String getVideoDuration(long durationMs) {
        return stringForTime(durationMs);
    }

    public static String stringForMillisecondTime(double timeMs) {
        return stringForMillisecondTime((long) timeMs, false, true);
    }

    /**
     * Time in milliseconds as [hh:]mm:ss[.S].
     *
     * @param withHour   always show the hours
     * @param withTenths add tenths of a second
     */
    public static String stringForMillisecondTime(long timeMs, boolean withHour, boolean withTenths) {
        long ms = Math.max(0, timeMs);
        long totalSeconds = ms / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        StringBuilder sb = new StringBuilder();
        if (withHour || hours > 0) {
            sb.append(String.format(Locale.US, "%02d:", hours));
        }
        sb.append(String.format(Locale.US, "%02d:%02d", minutes, seconds));
        if (withTenths) {
            sb.append('.').append((ms % 1000) / 100);
        }
        return sb.toString();
    }
}
