/*
 * String helpers for null-and-length checks and for pulling out a substring; a string of only
 * whitespace counts as non-empty.
 */
package com.galrera.framework.util;

/**
 * 字符串判空工具
 */
public class EmptyUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * 截取open与close之间的字符串（取第一次出现的位置），找不到时返回null
     */
    public static String substringBetween(String str, String open, String close) {
        if (str == null || open == null || close == null) {
            return null;
        }
        int start = str.indexOf(open);
        if (start != -1) {
            // The close marker is searched for only after the open marker, so
            // substringBetween("]a[b]", "[", "]") gives b, and "[]" gives an empty string.
            int end = str.indexOf(close, start + open.length());
            if (end != -1) {
                return str.substring(start + open.length(), end);
            }
        }
        return null;
    }
}
