package com.obralia.metaframelibrary.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates and durations of the album: section headers "yyyy MM dd" (split on spaces by the
 * year_idx/month_idx/day_idx resources) and mm:ss durations.
 */
public class DateUtils {
    public static SimpleDateFormat sourceFormat = new SimpleDateFormat("yyyy MM dd", Locale.US);
    public static SimpleDateFormat targetFormat = new SimpleDateFormat("yyyy MM", Locale.US);

    /** Duration in ms as m:ss (h:mm:ss from one hour). */
    public static String formatDuration(long ms) {
        long s = Math.max(0, ms) / 1000;
        if (s >= 3600) return String.format(Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    public static String formatTime(long ms) {
        return formatDuration(ms);
    }

    public static String formatDurationTime(long ms) {
        return formatDuration(ms);
    }

    public static String formatTimeSpan(long ms) {
        return formatDuration(ms);
    }

    public static String formatClipDuration(long ms) {
        return formatDuration(ms);
    }

    /** Section header of a media item from its date (ms). */
    public static String getHeader(long addTime) {
        synchronized (sourceFormat) {
            return sourceFormat.format(new Date(addTime));
        }
    }

    public static boolean isToday(String time) {
        try {
            Date d;
            synchronized (sourceFormat) {
                d = sourceFormat.parse(time);
            }
            return getHeader(d.getTime()).equals(getHeader(System.currentTimeMillis()));
        } catch (ParseException | NullPointerException e) {
            return false;
        }
    }
}
