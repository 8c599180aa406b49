/*
 * Converts between Date and String with SimpleDateFormat patterns, and turns "HH:mm" clock strings
 * into minutes of the day by way of TimeUtil.
 */
package com.minetra.dailypunch.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期与字符串互转
 */
public class DateUtil {
    public static final String FORMAT_TYPE_DATE = "yyyy-MM-dd";
    public static final String FORMAT_TYPE_DATE2 = "yyyyMMdd";

    public static String date2String(Date date, String format) {
        // A new formatter is made on each call, so no SimpleDateFormat state is shared between
        // threads; the default locale and time zone apply.
        return new SimpleDateFormat(format).format(date);
    }

    public static String getCurrentDateStr(String format) {
        return date2String(new Date(), format);
    }

    /**
     * 解析失败时返回 null
     */
    public static Date string2Date(String str, String format) {
        try {
            return new SimpleDateFormat(format).parse(str);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * "HH:mm" 转为当天的分钟数，可直接比较先后
     */
    public static long hmToLong(String hm) {
        // For example, "09:05" gives 9 * 60 + 5 = 545, so a larger value means a later time of
        // day.
        return TimeUtil.hmTime(hm);
    }
}
