/*
 * Adapts a rewarded video ad from the underlying ad SDK to the rewarded adapter contract, using
 * the same load path: check for an Activity, parse ids and config, initialize the SDK, then build
 * a mediation slot and request the ad. Only the cached callback stores the ad and signals the load
 * listener. isAdReady, show and destory act on that stored ad. show registers two interaction
 * listeners, one for the main play and one for a play-again. They forward playback, click, close
 * and error events and share the rewardGiven flag, so each play forwards at most one reward.
 * Network info is captured whenever either play starts.
 */
package com.anythink.network.mobrain;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.MediationInitCallback;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

import java.util.Map;

public class MobrainATRewardedVideoAdapter extends CustomRewardVideoAdapter {
    String slotId;
    /**
     * Used as the log tag for the reward-arrival messages.
     */
    private final String tag = getClass().getSimpleName();
    private TTRewardVideoAd rewardVideoAd;
    MobrainATConfig config;
    /**
     * Shared by both listeners registered in show; it becomes true once a reward has been
     * forwarded during the current play.
     */
    private boolean rewardGiven;
    /**
     * Overwritten at the start of each play and each replay; null until the first show, which is
     * what getNetworkInfoMap then returns.
     */
    private Map<String, Object> networkInfo;

    /**
     * 目标adapter请求广告时触发的方法，在该方法回调相关广告状态给入口
     *
     * @param context             上下文（须为 Activity）
     * @param serverExtras        服务器下发的广告配置信息
     * @param localExtras         代码位配置信息
     */
    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras) {
        // The ad-native factory below casts the context to Activity, so any other Context fails
        // the load here with an empty error code.
        if (!(context instanceof Activity)) {
            notifyATLoadFail("", "Gromore: context must be activity");
            return;
        }
        if (!parseConfig(context, serverExtras, localExtras)) {
            notifyATLoadFail("", "app_id or slot_id is empty!");
            return;
        }
        // Everything that touches the SDK waits for initialization; an init failure is reported as
        // a load failure with an empty code.
        MobrainATInitManager.getInstance().initSDK(context, serverExtras, new MediationInitCallback() {
            @Override
            public void onSuccess() {
                MediationAdSlot.Builder builder = new MediationAdSlot.Builder();
                // A negative sound setting leaves mute unset on the builder. Otherwise 0 mutes and
                // any positive value unmutes.
                if (config.mVideoSound >= 0) {
                    builder.setMuted(config.mVideoSound == 0);
                }
                if (!TextUtils.isEmpty(config.mRewardName)) {
                    builder.setRewardName(config.mRewardName);
                }
                // Zero is still passed as the reward amount; only a negative value, such as -1, is
                // skipped.
                if (config.mRewardAmount >=0) {
                    builder.setRewardAmount(config.mRewardAmount);
                }
                // When present, the same user data string is attached to the mediation slot under
                // two extra-object keys, and again below as the slot's user data.
                if (!TextUtils.isEmpty(config.mUserData)) {
                    builder.setExtraObject("pangle", config.mUserData);
                    builder.setExtraObject("gromoreExtra", config.mUserData);
                }
                AdSlot.Builder adSlotBuilder = new AdSlot.Builder()
                        .setCodeId(slotId)
                        .setMediationAdSlot(builder.build());
                if (!TextUtils.isEmpty(config.mUserId)) {
                    adSlotBuilder.setUserID(config.mUserId);

                }
                if (!TextUtils.isEmpty(config.mUserData)) {
                    adSlotBuilder.setUserData(config.mUserData);
                }

                AdSlot adSlot = adSlotBuilder.build();
                TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative((Activity) context);
                mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        // The SDK's numeric code becomes its decimal string, so code 5 is reported
                        // as "5".
                        notifyATLoadFail(code + "", message);
                    }

                    @Override
                    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                    }

                    @Override
                    public void onRewardVideoCached(TTRewardVideoAd ad) {
                        // Storing the ad here, not in the load callback, keeps isAdReady false
                        // until the video is cached.
                        rewardVideoAd = ad;
                        if (mLoadListener != null) {
                            mLoadListener.onAdCacheLoaded();
                        }
                    }

                    @Override
                    public void onRewardVideoCached() {

                    }



                });
            }

            @Override
            public void onFail(String msg) {
                notifyATLoadFail("", msg);
            }
        });
    }

    @Override
    public String getNetworkPlacementId() {
        return slotId;
    }


    /**
     * Records slotId before the emptiness check, then builds config from the server extras and
     * overlays the rewarded-video local extras. A false return tells the caller to fail the load.
     */
    private boolean parseConfig(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras) {
        String appId = ATInitMediation.getStringFromMap(serverExtras, "app_id");
        this.slotId = ATInitMediation.getStringFromMap(serverExtras, "slot_id");
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(slotId)) {
            return false;
        }
        config = new MobrainATConfig(context, serverExtras);
        config.parseRewardedVideoLocalExtra(localExtras);
        return true;
    }

    @Override
    public boolean isAdReady() {
        // Both a cached ad and the mediation manager's own readiness are required.
        return rewardVideoAd != null && rewardVideoAd.getMediationManager().isReady();
    }

    @Override
    public void show(Activity activity) {
        // If the ad is not ready, no listener is set and show returns silently.
        if (isAdReady()) {
            rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                @Override
                public void onAdShow() {
                    // rewardGiven is cleared at the start of each play, so the guard set when a
                    // reward is forwarded applies to one play only.
                    rewardGiven = false;
                    // Network info is read from the stored ad at play start, so getNetworkInfoMap
                    // reflects the ad actually shown.
                    networkInfo = MobrainATConst.getNetworkInfo(rewardVideoAd);
                    if (mImpressionListener != null) {
                        mImpressionListener.onRewardedVideoAdPlayStart();
                    }
                }

                @Override
                public void onAdVideoBarClick() {
                    if (mImpressionListener != null) {
                        mImpressionListener.onRewardedVideoAdPlayClicked();
                    }
                }

                @Override
                public void onAdClose() {
                    if (mImpressionListener != null) {
                        mImpressionListener.onRewardedVideoAdClosed();
                    }
                }

                @Override
                public void onVideoComplete() {
                    if (mImpressionListener != null) {
                        mImpressionListener.onRewardedVideoAdPlayEnd();
                    }
                }

                @Override
                public void onVideoError() {
                    if (mImpressionListener != null) {
                        mImpressionListener.onRewardedVideoAdPlayFailed("","Gromore: RV show fail");
                    }
                }

                @Override
                public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {

                }

                @Override
                public void onRewardArrived(boolean rewardVerify, int rewardType, Bundle rewardBundle) {
                    Log.i(tag, "onRewardArrived(), rewardVerify: " + rewardVerify);
                    // Forwards only a verified reward, and only once per play. A second verified
                    // callback before the next onAdShow finds rewardGiven true and is dropped; an
                    // unverified one is only logged.
                    if (mImpressionListener != null && rewardVerify && !rewardGiven) {
                        rewardGiven = true;
                        mImpressionListener.onReward();
                    }
                }

                @Override
                public void onSkippedVideo() {

                }
            });
            // Replay events go to the separate again-* listener methods. This listener's onAdShow
            // also clears rewardGiven, so a replay can forward its own reward through
            // onAgainReward independently of the first play.
            rewardVideoAd.setRewardPlayAgainInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdShow() {
                    // Clearing the flag here gives the replay its own one-reward guard, as
                    // onAdShow does for the main play.
                    rewardGiven = false;
                    networkInfo = MobrainATConst.getNetworkInfo(rewardVideoAd);
                    if (mImpressionListener != null) {
                        mImpressionListener.onRewardedVideoAdAgainPlayStart();
                    }
                }

                @Override
                public void onAdVideoBarClick() {
                    if (mImpressionListener != null) {
                        mImpressionListener.onRewardedVideoAdAgainPlayClicked();
                    }
                }

                @Override
                public void onAdClose() {

                }

                @Override
                public void onVideoComplete() {
                    if (mImpressionListener != null) {
                        mImpressionListener.onRewardedVideoAdAgainPlayEnd();
                    }
                }

                @Override
                public void onVideoError() {
                    if (mImpressionListener != null) {
                        mImpressionListener.onRewardedVideoAdAgainPlayFailed("", "Again AD, Callback VideoError");
                    }
                }

                @Override
                public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {

                }

                @Override
                public void onRewardArrived(boolean rewardVerify, int rewardType, Bundle rewardBundle) {
                    Log.i(tag, "Again AD, onRewardArrived(), rewardVerify: " + rewardVerify);
                    // Same rule as for the main play: only a verified reward is forwarded, and at
                    // most once until the next show resets the flag.
                    if (mImpressionListener != null && rewardVerify && !rewardGiven) {
                        rewardGiven = true;
                        mImpressionListener.onAgainReward();
                    }
                }

                @Override
                public void onSkippedVideo() {

                }
            });
            // Both listeners are registered before this call, so main-play and replay events are
            // routed from the start.
            rewardVideoAd.showRewardVideoAd(activity);
        }
    }

    @Override
    public void destory() {
        // Checking the ad and its manager lets destory run even when nothing was cached.
        if (rewardVideoAd != null && rewardVideoAd.getMediationManager() != null) {
            rewardVideoAd.getMediationManager().destroy();
        }
    }

    @Override
    public Map<String, Object> getNetworkInfoMap() {
        return networkInfo;
    }

    @Override
    public String getNetworkName() {

        return MobrainATInitManager.getInstance().getNetworkName();
    }

    @Override
    public String getNetworkSDKVersion() {

        return MobrainATInitManager.getInstance().getNetworkVersion();
    }
}
