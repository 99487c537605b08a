/*
 * A static holder that starts TTAdSdk initialisation and exposes the SDK's TTAdManager. sInit
 * becomes true as soon as TTAdSdk.init returns without throwing, so later init calls do nothing,
 * whether or not the callback has reported yet. sRealInit becomes true only when the SDK reports
 * success and is readable through getRealInit. An exception resets sInit, so the next call
 * retries.
 */
package com.galrera.framework.ad.pangle;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * 穿山甲广告SDK初始化
 */
public class TTAdManagerHolder {

    private static boolean sInit;
    /**
     * SDK回调初始化成功
     */
    private static boolean sRealInit;
    private static String TAG = "TTAdManagerHolder";

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    public static boolean getRealInit() {
        return sRealInit;
    }

    public static void init(Context context, String appId) {
        try {
            if (!sInit) {
                // appId 为穿山甲分配的应用 ID，只初始化一次
                TTAdSdk.init(context, new TTAdConfig.Builder().appId(appId).build(), new TTAdSdk.InitCallback() {
                    @Override
                    public void success() {
                        // This is the only place that marks initialisation as confirmed by the
                        // SDK.
                        sRealInit = true;
                    }

                    @Override
                    public void fail(int code, String msg) {
                        Log.e(TAG, " 穿山甲广告初始化失败 code=" + code + " msg=" + msg);
                    }
                });
                // Set right after init returns, before any callback, so a later failure report
                // still leaves it true.
                sInit = true;
            }
        } catch (Exception e) {
            // Resetting here lets the next init call try again after an exception.
            sInit = false;
            Log.e(TAG, " 穿山甲广告初始化错误 +" + e.getMessage());
            e.printStackTrace();
        }
    }
}
