/*
 * Checks whether apps are installed by asking the package manager for their package info. Two
 * fixed package names are wrapped as shortcuts, and the host app's own package name is returned as
 * is.
 */
package com.galrera.framework.base;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * 应用安装检测等基础工具
 */
public class BaseUtils {

    /**
     * 是否安装了微信
     */
    public static boolean isWeixinAvilible(Context context) {
        return isPackageExist(context, "com.tencent.mm");
    }

    /**
     * 是否安装了QQ
     */
    public static boolean isQQClientAvailable(Context context) {
        return isPackageExist(context, "com.tencent.mobileqq");
    }

    /**
     * 是否安装了包名为pkg的应用
     */
    public static boolean isPackageExist(Context context, String pkg) {
        // A null or empty name returns false without querying the package manager.
        if (TextUtils.isEmpty(pkg)) {
            return false;
        }
        try {
            // Flags 0 asks for basic info only. A package the package manager cannot find throws
            // NameNotFoundException, which is mapped to false.
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 本应用的包名
     */
    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
