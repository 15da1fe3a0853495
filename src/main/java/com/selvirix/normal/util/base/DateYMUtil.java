package com.selvirix.normal.util.base;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time texts of the chat lists, countdowns and calendars. Arguments named ms are
 * milliseconds since the epoch; seconds are said where used.
 */
public class DateYMUtil {

    /** Default gap of spaceOutSecond, in ms. */
    private static final long SPACE_MS = 1000L;
    /** Rows further apart than this get a time header. */
    private static final long SHOW_TIME_MS = 5 * 60 * 1000L;

    /** True when at least a second has passed from last to now. */
    public static boolean spaceOutSecond(long last, long now) {
        return spaceOutSecond(last, now, SPACE_MS);
    }

    /** True when at least spaceMs ms have passed from last to now. */
    public static boolean spaceOutSecond(long last, long now, long spaceMs) {
        return now - last >= spaceMs;
    }

    /** Seconds left until the coming midnight. */
    public static long getTodayLeft() {
        return (getTodayZero() + 24 * 60 * 60 * 1000L - System.currentTimeMillis()) / 1000;
    }

    /** Today's 00:00 in ms. */
    public static long getTodayZero() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** Yesterday's 00:00 in ms. */
    public static long getYesterdayZero() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getTodayZero());
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return calendar.getTimeInMillis();
    }

    /**
     * Splits a number of seconds into {days, hours, minutes, seconds}. Days are plain ("0"), the
     * others two digits ("00"). 93784 gives {"1", "02", "03", "04"}.
     */
    public static String[] convertBoxTime(long seconds) {
        long days = seconds / (24 * 3600);
        long hours = seconds % (24 * 3600) / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        return new String[]{String.valueOf(days), twoDigits(hours), twoDigits(minutes), twoDigits(secs)};
    }

    /**
     * Time of a chat row or list entry: "HH:mm" today, "昨天 HH:mm" yesterday, "MM-dd HH:mm"
     * earlier this year, otherwise "yyyy-MM-dd HH:mm".
     */
    public static String getChatLine(long ms) {
        if (ms >= getTodayZero()) {
            return format(ms, "HH:mm");
        }
        if (ms >= getYesterdayZero()) {
            return "昨天 " + format(ms, "HH:mm");
        }
        Calendar calendar = Calendar.getInstance();
        int thisYear = calendar.get(Calendar.YEAR);
        calendar.setTimeInMillis(ms);
        if (calendar.get(Calendar.YEAR) == thisYear) {
            return format(ms, "MM-dd HH:mm");
        }
        return format(ms, "yyyy-MM-dd HH:mm");
    }

    /** Clock time "HH:mm:ss". */
    public static String getHourByLong(long ms) {
        return format(ms, "HH:mm:ss");
    }

    /** Time to the minute, "yyyy-MM-dd HH:mm". */
    public static String getMin(long ms) {
        return format(ms, "yyyy-MM-dd HH:mm");
    }

    /** True when the two rows are more than five minutes apart (always for a last of 0). */
    public static boolean compareDateToShowLong(long lastMs, long nowMs) {
        return Math.abs(nowMs - lastMs) > SHOW_TIME_MS;
    }

    /** Clock-in time, "yyyy-MM-dd HH:mm". */
    public static String getChatTypeClock(long ms) {
        return format(ms, "yyyy-MM-dd HH:mm");
    }

    /**
     * How long ago a time given in seconds was: "刚刚", "N分钟前", "N小时前", then
     * "MM-dd HH:mm".
     */
    public static String getChatNewTime(Long seconds) {
        long ms = seconds * 1000L;
        long space = System.currentTimeMillis() - ms;
        if (space < 60 * 1000L) {
            return "刚刚";
        } else if (space < 60 * 60 * 1000L) {
            return space / (60 * 1000L) + "分钟前";
        } else if (space < 24 * 60 * 60 * 1000L) {
            return space / (60 * 60 * 1000L) + "小时前";
        }
        return format(ms, "MM-dd HH:mm");
    }

    /** Number of days of a month (month 1 to 12). */
    public static int getMonthOfDay(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** The current month, 1 to 12. */
    public static int month() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static String date2Str(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String getCurDateStr(String pattern) {
        return date2Str(new Date(), pattern);
    }

    /**
     * The date days after today as "yyyy-MM-dd": the day a warning that repeats every days days
     * is due again.
     */
    public static String getOldDate(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return date2Str(calendar.getTime(), "yyyy-MM-dd");
    }

    private static String format(long ms, String pattern) {
        return date2Str(new Date(ms), pattern);
    }

    private static String twoDigits(long value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }
}
