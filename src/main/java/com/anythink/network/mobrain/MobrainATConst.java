package com.anythink.network.mobrain;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.util.HashMap;
import java.util.Map;

/**
 * Keys of the local extras the Gromore adapters read, and the network info they report.
 */
public class MobrainATConst {

    public static final String KEY_WIDTH = "key_width";
    public static final String KEY_HEIGHT = "key_height";
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_USER_CUSTOM_DATA = "user_custom_data";
    public static final String KEY_SPLASH_REQUEST_INFO = "splash_request_info";

    public static final String NETWORK_NAME = "network_name";
    public static final String NETWORK_VERSION = "network_version";
    public static final String AD_FORMAT = "ad_format";

    /**
     * Info of the network that shows ad: its name, SDK version and the ad's format.
     */
    public static Map<String, Object> getNetworkInfo(Object ad) {
        Map<String, Object> info = new HashMap<>();
        info.put(NETWORK_NAME, MobrainATInitManager.getInstance().getNetworkName());
        info.put(NETWORK_VERSION, MobrainATInitManager.getInstance().getNetworkVersion());
        if (ad instanceof CSJSplashAd) {
            info.put(AD_FORMAT, "splash");
        } else if (ad instanceof TTRewardVideoAd) {
            info.put(AD_FORMAT, "rewarded_video");
        } else {
            info.put(AD_FORMAT, "interstitial");
        }
        return info;
    }
}
