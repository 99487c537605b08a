package com.umeng.socialize;

/**
 * Stand-in for Umeng share's PlatformConfig (sign-in is not rebuilt here): the platform keys are
 * not needed, as no platform app is installed.
 */
public class PlatformConfig {

    public static void setWeixin(String id, String secret) {
    }

    public static void setWXFileProvider(String authority) {
    }

    public static void setQQZone(String id, String key) {
    }

    public static void setQQFileProvider(String authority) {
    }
}
