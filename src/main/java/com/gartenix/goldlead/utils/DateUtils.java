/*
 * Static helpers for version lookup, dp-to-pixel conversion, current-date strings, string
 * splitting and the day lists behind the sign-in calendar. getWeekDays produces the seven
 * yyyy-MM-dd strings that buildWeekSignInDays matches against sign-in records. getMaxDayOfMonth
 * and getDatePart serve SignInUtils when it lays out a whole month. Date parsing and formatting
 * use the default time zone.
 */
package com.gartenix.goldlead.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentActivity;

import com.gartenix.goldlead.bean.sign.RecentSignInBean;
import com.gartenix.goldlead.bean.sign.SignInDayBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class DateUtils {

    /**
     * 获取版本号
     *
     * @param context
     * @return
     */
    public static String getVersionName(Context context) {
        // Stays empty when the package lookup fails.
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0)
                    .versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * dp转px
     *
     * @param context
     * @param value
     * @return
     */
    public static int dpToPx(Context context, float value) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (value * scale + 0.5f);
    }

    /**
     * dp转px
     *
     * @param context
     * @param value
     * @return
     */
    public static int dpToPx(FragmentActivity context, float value) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (value * scale + 0.5f);
    }

    /**
     * 获取当前时间的  年-月-日 时：分：秒
     *
     * @return
     */
    public static String getCurrentDateTime() {
        Date date = new Date();
        @SuppressLint("SimpleDateFormat") SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                Locale.getDefault());
        return df.format(date);
    }

    /**
     * 获取当前时间的  年-月-日
     *
     * @return
     */
    public static String getCurrentDate() {
        Date date = new Date();
        @SuppressLint("SimpleDateFormat") SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd",
                Locale.getDefault());
        return df.format(date);
    }

    /**
     * 根据逗号拆分
     *
     * @param str
     * @return
     */
    public static String[] splitByComma(String str) {
        // String.split drops trailing empty pieces, so "a,b," gives two elements.
        return str.split(",");
    }

    /**
     * 根据|拆分
     *
     * @param str
     * @return
     */
    public static String[] splitByPipe(String str) {
        // The pipe is escaped because split takes a regular expression, and a bare "|" would match
        // the empty string between every character.
        return str.split("\\|");
    }

    /**
     * 根据-拆分
     *
     * @param str
     * @param index
     * @return
     */
    public static String getDatePart(String str, int index) {
        // Takes piece number index after splitting on "-". One leading zero is removed only when
        // the piece is exactly two characters: "07" becomes "7", while "12" and "7" are unchanged.
        // A longer piece such as "07 10:00:00" is returned as is. An index past the last piece
        // throws ArrayIndexOutOfBoundsException.
        String[] split = str.split("-");
        if (split[index].length() == 2) {
            if (split[index].substring(0, 1).equals("0")) {
                return split[index].substring(1, 2);
            } else {
                return split[index];
            }
        } else {
            return split[index];
        }
    }

    /**
     * 获取当天所在周的所有时间字符串 周一~周日
     *
     * @param currentDate  当前日期  年-月-日
     * @return
     * @throws ParseException
     */
    public static List<String> getWeekDays(String currentDate) throws ParseException {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date current = format.parse(currentDate);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(current);
        // Walks back one day at a time to the Monday on or before the given date. A Sunday input
        // therefore steps back six days and yields the week that ends on that Sunday.
        while (calendar.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
            calendar.add(Calendar.DATE, -1);
        }
        List<String> days = new ArrayList<>();
        // Then adds seven consecutive days, Monday through Sunday, in order.
        for (int i = 0; i < 7; i++) {
            days.add(format.format(calendar.getTime()));
            calendar.add(Calendar.DATE, 1);
        }
        return days;
    }

    /**
     * @param weekDays    这周的时间集合（yyyy-MM-dd）
     * @param signRowsBeans 签到记录集合
     * @return
     */
    public static List<SignInDayBean> buildWeekSignInDays(List<String> weekDays,
                                                          List<RecentSignInBean.SignBean.RowsBean>
                                                                  signRowsBeans
    ) {
        List<SignInDayBean> results = new ArrayList<>();
        for (int i = 0; i < weekDays.size(); i++) {
            boolean isSinIned = false;
            String currentDay = weekDays.get(i);
            for (int j = 0; j < signRowsBeans.size(); j++) {
                // Only the part of signDay before the first space is compared, so a record that
                // includes a time still matches its day. Each week day gets exactly one entry, in
                // weekDays order, and several records on the same day count once.
                if (currentDay.equals(signRowsBeans.get(j).getSignDay().split(" ")[0])) {
                    isSinIned = true;
                    break;
                }
            }
            results.add(new SignInDayBean(currentDay, isSinIned));
        }
        return results;
    }

    /**
     * 获得一个月当中最大的一天
     *
     * @param time 年-月
     * @return 天数
     */
    public static int getMaxDayOfMonth(String time) throws Exception {
        //输入年月，返回当前的日历
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        // Parsing "yyyy-MM" gives the first day of that month. getActualMaximum then returns 28,
        // 29, 30 or 31, for example 29 for February in a leap year.
        Date d = sdf.parse(time);
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * 根据正则和限制拆分
     * @param regex 正则
     * @param ruleList 拆分的字符串
     * @return
     */
    public static String[] splitWithLimit(String regex,String ruleList){
      // A limit of -1 keeps trailing empty strings, so "a,," split on "," gives the three elements
      // "a", "" and "".
      return   ruleList.split(regex, -1);

    }
}
