/*
 * Static helpers that format and parse dates, either with three shared SimpleDateFormat patterns
 * or with a pattern the caller gives. Other helpers turn durations given in seconds into clock
 * strings or Chinese unit text. Parse failures are caught and turned into null or -1 instead of
 * being thrown. The shared formatter instances keep state while they format and parse, so they
 * should not be used from several threads at once.
 */
package com.gartenix.goldlead.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    public static final SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd", Locale.getDefault());
    public static final SimpleDateFormat dateMinuteFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm", Locale.getDefault());
    /**
     * timestamp is in milliseconds since the epoch.
     */
    public static String format(long timestamp, SimpleDateFormat format) {
        return format.format(new Date(timestamp));
    }

    /**
     * Returns null when the text doesn't match. Text with extra characters after a full match
     * still parses, because parse reads only from the start.
     */
    public static Date parse2(String str_date, SimpleDateFormat dateFormat) {
        Date date = null;
        try {
            date = dateFormat.parse(str_date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    public static long currentTimeMillis() {
        return now();
    }

    /**
     * This overload takes a formatter and returns a Date; the overload with a String pattern below
     * returns milliseconds.
     */
    public static Date parseTime(String str_date, SimpleDateFormat dateFormat) {
        return parse2(str_date, dateFormat);
    }

    /**
     * 按 yyyy-MM-dd 解析（其后的时间部分忽略），解析失败返回 null
     */
    public static Date parseDate(String str_date) {
        return parse2(str_date, dateFormat);
    }

    public static String formatNow(SimpleDateFormat format) {
        return format(now(), format);
    }

    public static String formatDate(Date date) {
        String time_str = dateFormat.format(date);
        return time_str;
    }

    public static String formatDateTime(Date date) {
        return dateTimeFormat.format(date);
    }

    public static String formatDate(Date date, String pattern) {
        // A new formatter is built on each call, so the shared instances are left untouched.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String formatWithPattern(Date date, String pattern) {
        return formatDate(date, pattern);
    }

    public static String formatDateMinute(Date date) {
        String time_str = dateMinuteFormat.format(date);
        return time_str;
    }



    /**
     *格式化时长 00:00，满一小时为 00:00:00
     */
    public static String formatDuration(long duration) {

        // duration is in seconds. Example: 3725 splits into 1 hour, 2 minutes and 5 seconds,
        // padded to 01, 02 and 05, giving 01:02:05. 125 gives 02:05. An hour count of 100 or more
        // keeps all its digits.
        String hour = duration / 3600 + "";//时
        String min = (duration % 3600) / 60 + "";//分
        String second = duration % 60 + "";//秒

        if (hour.length() < 2) {
            hour = "0" + hour;
        }
        if (min.length() < 2) {
            min = "0" + min;
        }
        if (second.length() < 2) {
            second = "0" + second;
        }
        String duration_text = "";

        // The hour is left out only when it pads to 00, that is, below one hour.
        if (!"00".equals(hour)) {
            duration_text += (hour + ":");
        }
        duration_text += (min + ":");
        duration_text += second;
        return duration_text;
    }

    /**
     *格式化时长 0秒
     */
    public static String formatDurationText(long duration) {
        // Without this early return, zero would give an empty string because every unit would be
        // skipped.
        if (duration == 0)
            return "0秒";

        // Example: 3725 gives 1小时2分钟5秒, and 3600 gives 1小时 because zero minutes and zero seconds
        // are left out.
        String hour = duration / 3600 + "";// 时
        String min = (duration % 3600) / 60 + "";// 分
        String second = duration % 60 + "";// 秒

        String duration_text = "";

        if (!"0".equals(hour)) {
            duration_text += (hour + "小时");
        }
        if (!min.equals("0")) {
            duration_text += (min + "分钟");
        }
        if (!second.equals("0")) {
            duration_text += (second + "秒");
        }
        return duration_text;
    }




    /**
     *格式化时长 00:00:00
     */
    public static String formatClock(long duration) {
        // Unlike formatDuration, the hour is always shown: 125 gives 00:02:05.
        String hour = duration / 3600 + "";//时
        String min = (duration % 3600) / 60 + "";//分
        String second = duration % 60 + "";//秒

        if (hour.length() < 2) {
            hour = "0" + hour;
        }
        if (min.length() < 2) {
            min = "0" + min;
        }
        if (second.length() < 2) {
            second = "0" + second;
        }
        String duration_text = "";

        duration_text += (hour + ":");
        duration_text += (min + ":");
        duration_text +=  second ;
        return duration_text;
    }


    /**
     *格式化时长 0小时0分0秒
     */
    public static String formatDurationTextFull(long duration) {

        // Seconds are always added, so 3600 gives 1小时0秒 and 0 gives 0秒. Minutes use 分 rather than
        // 分钟.
        String hour = duration / 3600 + "";//时
        String min = (duration % 3600) / 60 + "";//分
        String second = duration % 60 + "";//秒
        String duration_text = "";

        if (!"0".equals(hour)) {
            duration_text += (hour + "小时");
        }
        if (!min.equals("0")) {
            duration_text += (min + "分");
        }

        duration_text += (second + "秒");

        return duration_text;
    }


    /**
     * 根据时间字符串解析返回时间点，解析失败返回-1
     */
    public static long parseTime(String data,String format){
        // A new formatter is built on each call. An invalid pattern string throws
        // IllegalArgumentException here, and this is not caught.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format,Locale.getDefault());
        long transdate = -1;
        try {
            transdate = simpleDateFormat.parse(data).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return transdate;
    }

}
