/*
 * Three regex checks over whole strings; null fails in each method, and the patterns are compiled
 * once.
 */
package com.galrera.framework.util;

import java.util.regex.Pattern;

/**
 * 格式校验工具
 */
public class ValidUtils {
    /**
     * Eleven digits: a 1, then a digit from 3 to 9, then nine more digits. For example,
     * 19912345678 matches but 12345678901 does not.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * Needs at least one digit, so an empty string fails.
     */
    private static final Pattern NUMBER = Pattern.compile("^\\d+$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    /** 手机号码：1开头的11位数字 */
    public static boolean isPhone(String str) {
        return str != null && PHONE.matcher(str).matches();
    }

    /** 纯数字 */
    public static boolean isNumber(String str) {
        return str != null && NUMBER.matcher(str).matches();
    }

    public static boolean isEmail(String str) {
        return str != null && EMAIL.matcher(str).matches();
    }
}
