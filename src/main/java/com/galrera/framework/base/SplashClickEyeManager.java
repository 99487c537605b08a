/*
 * Keeps one process-wide instance, created lazily with double-checked locking, that stores a
 * single flag set through setSupportSplashClickEye.
 */
package com.galrera.framework.base;

import android.content.Context;

/**
 * 开屏点睛管理：是否由SDK自己展示开屏点睛（开屏结束后缩小到角落的小窗）
 */
public class SplashClickEyeManager {

    /**
     * Volatile so the double-checked creation in getInstance publishes a fully constructed object
     * to other threads.
     */
    private static volatile SplashClickEyeManager instance;

    private boolean mSupportSplashClickEye = false;

    private SplashClickEyeManager() {
    }

    public static SplashClickEyeManager getInstance(Context context) {
        if (instance == null) {
            synchronized (SplashClickEyeManager.class) {
                if (instance == null) {
                    instance = new SplashClickEyeManager();
                }
            }
        }
        return instance;
    }

    public void setSupportSplashClickEye(boolean isSupport) {
        this.mSupportSplashClickEye = isSupport;
    }
}
