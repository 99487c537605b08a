/*
 * Adapts a full-screen video ad from the underlying ad SDK to the interstitial adapter contract.
 * loadCustomNetworkAd checks the context and the server ids, parses config, waits for SDK
 * initialization, then builds an ad slot and requests the ad. The ad is stored, and the load
 * listener told, only when the SDK reports the video cached. isAdReady, show and destory all act
 * on that stored ad. show attaches an interaction listener that forwards show, click, close and
 * video-end events to the impression listener, and records the ad's network info at show time for
 * getNetworkInfoMap.
 */
package com.anythink.network.mobrain;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.MediationInitCallback;
import com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

import java.util.Map;

public class MobrainATInterstitialAdapter extends CustomInterstitialAdapter {

    /**
     * Filled from the ad in onAdShow, so getNetworkInfoMap returns null until the first
     * impression.
     */
    private Map<String, Object> networkInfo;
    /**
     * Built by parseConfig only when both ids are present, and read later inside the init
     * callback; loading stops early when the ids are missing, so the callback never sees it null.
     */
    MobrainATConfig config;
    private TTFullScreenVideoAd fullScreenVideoAd;


    /**
     * 目标adapter请求广告时触发的方法，在该方法回调相关广告状态给入口
     *
     * @param context             上下文（须为 Activity）
     * @param serverExtras        服务器下发的广告配置信息
     * @param localExtras         代码位配置信息
     */
    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras) {
        // The ad-native factory below is created from an Activity cast, so any other Context is
        // rejected here, with an empty error code, before any SDK work.
        if (!(context instanceof Activity)) {
            notifyATLoadFail("", "Gromore: context must be activity");
            return;
        }
        if (!parseConfig(context, serverExtras, localExtras)) {
            notifyATLoadFail("", "app_id or slot_id is empty!");
            return;
        }

        // Request building waits for onSuccess so the SDK is initialized first; an init failure
        // becomes a load failure with an empty code.
        MobrainATInitManager.getInstance().initSDK(context, serverExtras, new MediationInitCallback() {
            @Override
            public void onSuccess() {
                AdSlot.Builder builder = new AdSlot.Builder()
                        .setCodeId(slotId)
                        .setImageAcceptedSize(config.mWidth, config.mHeight);
                // Only a sound setting of exactly 0 mutes; any other value, including a negative
                // one, plays with sound.
                boolean muted = config.mVideoSound == 0;
                MediationAdSlot mediationAdSlot = new MediationAdSlot.Builder().setMuted(muted).build();
                builder.setMediationAdSlot(mediationAdSlot);
                if (!TextUtils.isEmpty(config.mUserId)) {
                    builder.setUserID(config.mUserId);

                }
                if (!TextUtils.isEmpty(config.mUserData)) {
                    builder.setUserData(config.mUserData);
                }

                AdSlot adSlot = builder.build();
                TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative((Activity) context);
                mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        // The numeric SDK code is passed as its decimal string, so code 5 is
                        // reported as "5".
                        notifyATLoadFail(code + "", message);
                    }

                    @Override
                    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                    }

                    @Override
                    public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                        // Readiness is tied to this cached callback rather than the load callback,
                        // so isAdReady stays false until the video is cached.
                        fullScreenVideoAd = ad;
                        if (mLoadListener != null) {
                            mLoadListener.onAdCacheLoaded();
                        }
                    }


                    @Override
                    public void onFullScreenVideoCached() {

                    }

                });
            }

            @Override
            public void onFail(String msg) {
                notifyATLoadFail("", msg);
            }
        });
    }


    /**
     * Assigned by parseConfig before its emptiness check, so it holds the server value even when
     * the load is rejected.
     */
    String slotId;

    @Override
    public String getNetworkPlacementId() {
        return slotId;
    }


    private boolean parseConfig(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras) {
        String appId = ATInitMediation.getStringFromMap(serverExtras, "app_id");
        this.slotId = ATInitMediation.getStringFromMap(serverExtras, "slot_id");
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(slotId)) {
            return false;
        }
        config = new MobrainATConfig(context, serverExtras);
        config.parseInterstitialLocalExtra(localExtras);
        return true;
    }

    @Override
    public boolean isAdReady() {
        // Needs both a cached ad and the mediation manager reporting ready; a stored ad alone is
        // not enough.
        return fullScreenVideoAd != null && fullScreenVideoAd.getMediationManager().isReady();
    }

    @Override
    public void show(Activity activity) {
        // When the ad is not ready, show returns without showing anything or notifying any
        // listener.
        if (isAdReady()) {
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdShow() {
                    networkInfo = MobrainATConst.getNetworkInfo(fullScreenVideoAd);
                    if (mImpressListener != null) {
                        mImpressListener.onInterstitialAdShow();
                    }
                }

                @Override
                public void onAdVideoBarClick() {
                    if (mImpressListener != null) {
                        mImpressListener.onInterstitialAdClicked();
                    }
                }

                @Override
                public void onAdClose() {
                    if (mImpressListener != null) {
                        mImpressListener.onInterstitialAdClose();
                    }
                }

                @Override
                public void onVideoComplete() {
                    if (mImpressListener != null) {
                        mImpressListener.onInterstitialAdVideoEnd();
                    }
                }

                @Override
                public void onSkippedVideo() {

                }
            });
            // The interaction listener is set just before this call, so it is already in place
            // when showing starts.
            fullScreenVideoAd.showFullScreenVideoAd(activity);
        }
    }

    @Override
    public void destory() {
        // Both checks let destory run safely before any ad has been cached.
        if (fullScreenVideoAd != null && fullScreenVideoAd.getMediationManager() != null) {
            fullScreenVideoAd.getMediationManager().destroy();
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
