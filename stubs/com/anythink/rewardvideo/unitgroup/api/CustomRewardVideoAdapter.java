// Stand-in for the TopOn (AnyThink) ad SDK: init succeeds, every ad load answers at once with "no ad".
package com.anythink.rewardvideo.unitgroup.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATCustomLoadListener;

import java.util.Map;

/** Base of a custom network's reward video adapter; this stand-in never loads one. */
public abstract class CustomRewardVideoAdapter {

    protected ATCustomLoadListener mLoadListener;
    protected CustomRewardedVideoEventListener mImpressionListener;

    public abstract void loadCustomNetworkAd(Context context, Map<String, Object> serverExtras,
                                             Map<String, Object> localExtras);

    public abstract String getNetworkPlacementId();

    public abstract boolean isAdReady();

    public abstract void show(Activity activity);

    public abstract void destory();

    public abstract Map<String, Object> getNetworkInfoMap();

    public abstract String getNetworkName();

    public abstract String getNetworkSDKVersion();

    public void notifyATLoadFail(String code, String msg) {
        if (mLoadListener != null) {
            mLoadListener.onAdLoadError(code, msg);
        }
    }
}
