/*
 * Initializes the Umeng common SDK with the given context and declares the device a phone.
 */
package com.oblatia.rest_life.config;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

/**
 * 友盟初始化
 */
public class InitUmConfig {

    public static void init(Context context) {
        UMConfigure.init(context, UMConfigure.DEVICE_TYPE_PHONE, "");
    }
}
