/*
 * Converts between date text, Date objects and epoch-millisecond strings with SimpleDateFormat,
 * building a new formatter on every call. The three conversions fail differently: parseDate throws
 * an unchecked exception, dateToString returns an empty string, and getFormatDateString returns
 * its input unchanged.
 */
package com.galrera.framework.util;

import com.blankj.utilcode.util.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @description: 日期转化
 */
public class DateUtils {

    public static Date parseDate(String date, String format) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        try {
            return dateFormat.parse(date);
        } catch (ParseException e) {
            throw new RuntimeException("日期转化错误");
        }
    }

    public static String dateToString(String date) {
        return dateToString(date, "yyyy-MM-dd");
    }

    public static String dateToString(String date, String format) {
        String result = "";
        try {
            if (EmptyUtils.isNotEmpty(date)) {
                if (EmptyUtils.isEmpty(format)) {
                    format = "yyyy-MM-dd";
                }
                SimpleDateFormat sdf = new SimpleDateFormat(format);
                // Parsing then formatting with one pattern normalises the text, for example
                // padding a single-digit month to two digits under yyyy-MM-dd.
                result = sdf.format(sdf.parse(date));
            }
        } catch (ParseException e) {
        }
        return result;
    }

    public static String getFormatDateString(String sourcedatestr) {
        try {
            if (!StringUtils.isEmpty(sourcedatestr))
                if (!sourcedatestr.contains(":") && !sourcedatestr.contains("-")) {
                    try {
                        // Input with no ':' or '-' is read as epoch milliseconds in the default
                        // time zone; a non-numeric value is logged and returned as given.
                        Date date = new Date(Long.valueOf(sourcedatestr));
                        SimpleDateFormat sdf = new SimpleDateFormat(
                                "yyyy-MM-dd HH:mm:ss");
                        sourcedatestr = sdf.format(date);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return sourcedatestr;
    }
}
