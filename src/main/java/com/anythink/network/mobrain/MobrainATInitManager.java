/*
 * A lazily created singleton that initialises TTAdSdk for the Gromore adapters and reports the
 * network name and SDK version. initSDK is synchronized and calls onSuccess at once when mIsInit
 * is already true. mIsInit is set only inside the SDK's success callback, so a failed or throwing
 * init leaves it false and the next call tries again. Failures reach the caller's callback as a
 * message prefixed with "Gromore".
 */
package com.anythink.network.mobrain;

import android.content.Context;
import android.util.Log;

import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.MediationInitCallback;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import java.util.Map;

/**
 * Initialises TTAdSdk once, with the app_id of the server extras, for the Gromore adapters.
 */
public class MobrainATInitManager extends ATInitMediation {

    private static final String TAG = "MobrainATInitManager";
    private static MobrainATInitManager sInstance;
    /**
     * Written only by the SDK success callback and read by initSDK to skip re-initialising.
     */
    private boolean mIsInit;

    private MobrainATInitManager() {
    }

    public static synchronized MobrainATInitManager getInstance() {
        if (sInstance == null) {
            sInstance = new MobrainATInitManager();
        }
        return sInstance;
    }

    /**
     * Calls back onSuccess at once when the SDK is already initialised; otherwise initialises it
     * and passes its result on.
     */
    public synchronized void initSDK(Context context, Map<String, Object> serverExtras, final MediationInitCallback callback) {
        if (mIsInit) {
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }
        // The app_id from the server extras is the only value put into the TTAdConfig here.
        String appId = getStringFromMap(serverExtras, "app_id");
        try {
            // Synchronous exceptions from the builder or from init land in the catch below and
            // reach the callback as onFail, like an asynchronous fail report.
            TTAdSdk.init(context.getApplicationContext(), new TTAdConfig.Builder().appId(appId).build(), new TTAdSdk.InitCallback() {
                @Override
                public void success() {
                    mIsInit = true;
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }

                @Override
                public void fail(int code, String msg) {
                    Log.e(TAG, "init fail, code: " + code + ", msg: " + msg);
                    if (callback != null) {
                        callback.onFail("Gromore: init fail, code: " + code + ", msg: " + msg);
                    }
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "init error: " + e.getMessage());
            if (callback != null) {
                callback.onFail("Gromore: init error, " + e.getMessage());
            }
        }
    }

    public String getNetworkName() {
        return "Gromore";
    }

    public String getNetworkVersion() {
        // Reads the version from the SDK's ad manager on each call rather than caching it.
        return TTAdSdk.getAdManager().getSDKVersion();
    }
}
