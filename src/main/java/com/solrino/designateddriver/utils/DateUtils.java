/*
 * Formats and parses dates with SimpleDateFormat in the device's default time zone. It converts
 * between epoch timestamps and patterns such as yyyy-MM-dd HH:mm:ss; string timestamps are in
 * seconds and numeric ones in milliseconds. Most parsing methods swallow failures and return an
 * empty string, 0, false or a fixed fallback, so callers have to check for these values. The two
 * getUnixTime methods add the raw zone offset to epoch millis, which gives local wall-clock millis
 * rather than true epoch time. A new formatter is created on every call, and getUnixTime(String),
 * getYMD(long) and foematTime need an instance.
 */
package com.solrino.designateddriver.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtils {
    public static final String TAG = "DateUtils";

    // 當前時間
    public static long getUnixTime() {
        Calendar cal = Calendar.getInstance();
        long unix = cal.getTimeInMillis();
        // The raw offset ignores daylight saving. At UTC+8, for example, the result is 28,800,000
        // ms ahead of System.currentTimeMillis().
        long timezone = unix + TimeZone.getDefault().getRawOffset();
        return timezone;
    }

    public static String transferDate(String date) {
        try {
            // Fewer than three dash-separated parts, or a part that is not a number, throws; the
            // catch below turns that into the fallback string.
            String[] ary = date.split("-");
            int year = Integer.parseInt(ary[0]);
            int month = Integer.parseInt(ary[1]);
            int day = Integer.parseInt(ary[2]);

            StringBuffer time = new StringBuffer();
            time.append(year + "-");

            // Parsing to int drops any leading zero, so a value whose decimal form is not two
            // digits long gets a 0 in front; a month of 1 becomes 01.
            if (String.valueOf(month).length() != 2) {
                time.append("0" + String.valueOf(month) + "-");
            } else {
                time.append(String.valueOf(month) + "-");
            }

            if (String.valueOf(day).length() != 2) {
                time.append("0" + String.valueOf(day));
            } else {
                time.append(String.valueOf(day));
            }
            time.append(" 00:00:00");

            return time.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "1971-01-01 00:00:00";
        }
    }

    /**
     * 转换String 类型时间为 时间戳
     *
     * @param date
     * @return
     */
    public long getUnixTime(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time = 0;
        try {
            Date d = sdf.parse(date);
            // Shifted by the raw offset just like getUnixTime(), so the two can be compared. Text
            // that cannot be parsed leaves time at 0.
            time = d.getTime() + TimeZone.getDefault().getRawOffset();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return time;
    }

    public int[] getYMD(long time) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        // Calendar months start at zero, so the first month of the year gives 0 in the second
        // slot.
        int[] ary = {cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH)};
        return ary;
    }

    public static String getDateEN() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date1 = formatter.format(new Date(System.currentTimeMillis()));
        return date1;
    }

    // 获取日期
    public static String getData_y_M_d() {
        // UrlConfig.getToken takes its input from this string, so changing the pattern changes the
        // token.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String date1 = formatter.format(new Date(System.currentTimeMillis()));
        Logger.d(TAG, "获取到的日期为: " + date1);
        return date1;
    }

    // 获取日期
    public static String getData_y_M_d(String time) {
        // time is epoch seconds as text, multiplied by 1000 for Date. Text that is not a number
        // throws NumberFormatException, which this method does not catch.
        long l = Long.parseLong(time);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String date1 = formatter.format(new Date(1000 * l));
        return date1;
    }

    public static String getDate_y_M_d_H_m_s(String time) {
        String date1 = "";
        try {
            // Same input in seconds as the method above, but text that is not a number returns an
            // empty string instead of throwing.
            long l = Long.parseLong(time);
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            date1 = formatter.format(new Date(1000 * l));
        } catch (NumberFormatException e) {
        }
        return date1;
    }

    public static String getDateUpdate() {
        // Uses underscores and dashes in place of the space and colons, so the result contains
        // neither.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
        String date1 = formatter.format(new Date(System.currentTimeMillis()));
        Logger.d(TAG, "获取到的时间为: " + date1);
        return date1;
    }

    public static String getHM() {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        String time = formatter.format(new Date(System.currentTimeMillis()));
        return time;
    }

    /**
     * 将yyyy-MM-dd HH:mm:ss的时间转换成yyyy-MM-dd的
     *
     * @param time
     * @return
     */
    public static String getYMD(String time) {
        String date1 = "";
        try {
            // Drops the time part by parsing the full pattern and reformatting only the date. Text
            // that does not parse returns an empty string.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = formatter.parse(time);

            SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd");
            date1 = formatter1.format(date);
        } catch (ParseException e) {
        }
        return date1;
    }

    /*
     * 时间格式转换到年月这一级
     */
    public static String getYM(String time) {
        String date1 = "";
        try {
            // Same approach as getYMD(String), but it keeps only the year and month.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = formatter.parse(time);

            SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM");
            date1 = formatter1.format(date);
        } catch (ParseException e) {
        }
        return date1;
    }

    /**
     * 判断时间格式是否正确
     *
     * @param str
     * @return
     */
    public static boolean isDatestr(String str) {
        boolean bool = true;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // parse only has to match a prefix of the string, and the formatter is lenient by
            // default. So trailing text and out-of-range fields such as month 13 still count as
            // valid.
            formatter.parse(str);
        } catch (ParseException e) {
            bool = false;
        }
        return bool;
    }

    /**
     * 将时间戳格式化为普通时间戳
     *
     * @param time
     * @return
     */
    public String foematTime(long time) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Reads time as true epoch millis in the local zone. An offset-shifted value from
        // getUnixTime comes out ahead by the raw zone offset.
        Date curDate = new Date(time);
        String date = formatter.format(curDate);
        return date;
    }

    public static int getHour() {
        int hour = 0;
        try {
            // HH gives the hour from 0 to 23. The parse of this two-digit text does not normally
            // fail, but 0 is returned if it does.
            SimpleDateFormat formatter = new SimpleDateFormat("HH");
            String date1 = formatter.format(new Date(System.currentTimeMillis()));
            hour = Integer.parseInt(date1);
        } catch (NumberFormatException e) {
        }

        return hour;
    }
}
