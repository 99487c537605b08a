/*
 * Static date helpers: parse a string into a Date with a given pattern, reformat a date string by
 * parsing and re-formatting it with one pattern, and count calendar days between two Dates in the
 * default time zone.
 */
package com.oblatia.rest_life.base;

import com.oblatia.rest_life.util.EmptyUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class DateUtils {

    /**
     * 将日期串转转化为日期
     *
     * @param dateString 日期串
     * @param pattern    日期格式
     */
    public static Date parseDate(String dateString, String pattern) {
        // A new formatter per call means no formatter state is shared between threads.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        try {
            return sdf.parse(dateString);
        } catch (ParseException e) {
            // Callers get an unchecked exception instead of a checked ParseException.
            throw new RuntimeException("日期转化错误");
        }
    }

    /**
     * 默认格式 yyyy-MM-dd
     */
    public static String dateToString(String datetime) {
        return dateToString(datetime, "yyyy-MM-dd");
    }

    public static String dateToString(String datetime, String format) {
        String datetimeStr;
        try {
            if (EmptyUtils.isNotEmpty(datetime)) {
                if (EmptyUtils.isEmpty(format)) {
                    format = "yyyy-MM-dd";
                }
                SimpleDateFormat df = new SimpleDateFormat(format);
                // Parsing and then formatting with the same pattern normalizes the text: fields
                // come back zero-padded and any trailing text after the matched part is dropped.
                datetimeStr = df.format(df.parse(datetime));
            } else {
                datetimeStr = "";
            }
        } catch (ParseException ex) {
            // Unparsable input gives the same empty string as empty input.
            datetimeStr = "";
        }
        return datetimeStr;
    }

    public static long differentDays(Date date1, Date date2) {
        try {
            // Adding the zone offset turns UTC millis into local wall-clock millis, so integer
            // division by 86,400,000 yields a local day number; with a +8h offset, 23:00 and 01:00
            // the next local day give a difference of 1, not 0.
            long day1 = (date1.getTime() + TimeZone.getDefault().getOffset(date1.getTime())) / 1000 / 3600 / 24;

            long day2 = (date2.getTime() + TimeZone.getDefault().getOffset(date2.getTime())) / 1000 / 3600 / 24;

            // Positive when date2 falls on a later local day.
            return day2 - day1;
        } catch (Exception e) {
            // A null date throws on getTime() and ends up here as 0.
            return 0;
        }

    }
}
