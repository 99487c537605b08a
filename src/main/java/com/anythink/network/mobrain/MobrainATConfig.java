/*
 * Collects the settings for one Gromore ad load. The constructor starts the size from the screen's
 * pixel dimensions and reads video sound and reward name and amount from the server extras. One of
 * the per-format parse methods then lays values from the caller's local extras on top. Call the
 * constructor first, because parseSize replaces the screen defaults only when it is given a
 * positive value. Numeric values come through getInt, which parses the map's string form and falls
 * back to the supplied default when parsing fails.
 */
package com.anythink.network.mobrain;

import android.content.Context;
import android.util.DisplayMetrics;

import com.anythink.core.api.ATInitMediation;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationSplashRequestInfo;

import java.util.Map;

/**
 * Settings of one Gromore ad load, read from the server extras and the caller's local extras.
 * Sizes default to the screen; a negative mVideoSound or mRewardAmount means "not set".
 */
public class MobrainATConfig {

    int mWidth;
    int mHeight;
    /**
     * -1 marks "not set"; it survives the constructor unless video_sound parses as an integer.
     */
    int mVideoSound = -1;
    String mRewardName;
    int mRewardAmount = -1;
    String mUserId;
    String mUserData;
    MediationSplashRequestInfo splashRequestInfo;

    public MobrainATConfig(Context context, Map<String, Object> serverExtras) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        mWidth = dm.widthPixels;
        mHeight = dm.heightPixels;
        // The current field value is passed as the default, so a non-numeric entry leaves -1 in
        // place.
        mVideoSound = getInt(serverExtras, "video_sound", mVideoSound);
        mRewardName = ATInitMediation.getStringFromMap(serverExtras, "reward_name");
        mRewardAmount = getInt(serverExtras, "reward_amount", mRewardAmount);
    }

    public void parseInterstitialLocalExtra(Map<String, Object> localExtras) {
        parseSize(localExtras);
        parseUser(localExtras);
    }

    /**
     * Rewarded video takes no size override, so width and height stay at the screen's pixel
     * dimensions.
     */
    public void parseRewardedVideoLocalExtra(Map<String, Object> localExtras) {
        parseUser(localExtras);
    }

    public void parseSplashLocalExtra(Map<String, Object> localExtras) {
        parseSize(localExtras);
        // The instanceof test also rejects a null or wrongly typed value, leaving
        // splashRequestInfo unchanged.
        if (localExtras != null && localExtras.get(MobrainATConst.KEY_SPLASH_REQUEST_INFO) instanceof MediationSplashRequestInfo) {
            splashRequestInfo = (MediationSplashRequestInfo) localExtras.get(MobrainATConst.KEY_SPLASH_REQUEST_INFO);
        }
    }

    /**
     * A width or height that is not a positive number (e.g. MATCH_PARENT) keeps the screen's.
     */
    private void parseSize(Map<String, Object> localExtras) {
        // 0 stands for "not given". For example, "720" replaces the screen width, while "-1" or an
        // unparseable value keeps it.
        int width = getInt(localExtras, MobrainATConst.KEY_WIDTH, 0);
        int height = getInt(localExtras, MobrainATConst.KEY_HEIGHT, 0);
        if (width > 0) {
            mWidth = width;
        }
        if (height > 0) {
            mHeight = height;
        }
    }

    private void parseUser(Map<String, Object> localExtras) {
        // Both fields are assigned on every call, so each call replaces user values from any
        // earlier call.
        mUserId = ATInitMediation.getStringFromMap(localExtras, MobrainATConst.KEY_USER_ID);
        mUserData = ATInitMediation.getStringFromMap(localExtras, MobrainATConst.KEY_USER_CUSTOM_DATA);
    }

    private static int getInt(Map<String, Object> map, String key, int defaultValue) {
        try {
            // trim lets " 5 " parse as 5; a value such as "abc" throws NumberFormatException and
            // returns defaultValue.
            return Integer.parseInt(ATInitMediation.getStringFromMap(map, key).trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
