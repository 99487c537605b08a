/*
 * Loads a Pangle rewarded video, shows it once it is cached, and reports whether the reward was
 * earned. loadAd clears the reward flag in params. During playback, a positive onRewardVerify or
 * onRewardArrived sets that flag, and onAdClose reads it to choose between success and close.
 * Completion, skip and reward details go only to listeners that implement AdVideoCallBackListener.
 * params therefore carries shared state from loading through to closing, and the same instance
 * must be used throughout.
 */
package com.galrera.framework.ad.pangle;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.blankj.utilcode.util.StringUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.galrera.framework.ad.AdCallBackListener;
import com.galrera.framework.ad.AdVideoCallBackListener;
import com.galrera.framework.ad.ReqAdParamBean;

/**
 * 穿山甲激励视频广告
 */
public class CSJVideoAdUtils {

    private String TAG = "CSJVideoAdUtils";
    private Context context;
    private Activity activity;
    private ReqAdParamBean params;
    private AdCallBackListener listener;
    private boolean reqPermission;
    private TTAdNative mTTAdNative;
    private TTRewardVideoAd mttRewardVideoAd;

    public CSJVideoAdUtils(Context context, Activity activity, ReqAdParamBean params,
                           AdCallBackListener listener) {
        this.context = context;
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void init() {
        try {
            if (params == null) {
                if (listener == null) {
                    throw new Exception("广告id不合法...");
                } else {
                    listener.error("广告id不合法...");
                    return;
                }
            }
            reqPermission = params.isReqPermission();
            if (!adInit()) {
                return;
            }
            initTTSDKConfig();
            loadAd();
        } catch (Exception e) {
            Log.e(TAG, "error : " + e.getMessage());
            e.printStackTrace();
            if (listener != null) {
                listener.error("error : " + e.getMessage());
            }
        }
    }

    private boolean adInit() {
        try {
            TTAdManagerHolder.init(context, params.getAdAppId());
            return true;
        } catch (Exception e) {
            Log.e(TAG, "error : " + e.getMessage());
            e.printStackTrace();
            if (listener != null) {
                listener.error("error : " + e.getMessage());
            }
            return false;
        }
    }

    private void initTTSDKConfig() {
        mTTAdNative = TTAdManagerHolder.get().createAdNative(context);
        if (reqPermission || StringUtils.equals(params.getAuthorityFlag(), "0")) {
            TTAdManagerHolder.get().requestPermissionIfNecessary(context);
        }
    }

    /**
     * 请求广告，缓存完成后展示
     */
    private void loadAd() {
        // Resets the flag so that a reward from an earlier playback with the same params cannot
        // turn this close into success.
        params.setRewardValid(false);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(params.getAdCodeId())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .build();
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                showMsg("load error : " + code + ", " + message);
                if (listener != null) {
                    listener.error("code" + code + "error : " + message);
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                showMsg("激励视频广告请求成功");
                // Stored early, but showAd runs only from the cached callback with the ad, which
                // assigns it again.
                mttRewardVideoAd = ad;
            }

            @Override
            public void onRewardVideoCached() {
                showMsg("激励视频广告缓存成功");
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                showMsg("激励视频广告缓存成功，展示广告");
                mttRewardVideoAd = ad;
                // Shown immediately after caching, with no separate show call from outside.
                showAd();
            }
        });
    }

    /**
     * 展示广告
     */
    private void showAd() {
        if (mttRewardVideoAd == null) {
            showMsg("请加载广告后再进行展示 ！ ");
            return;
        }
        mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                showMsg("激励视频广告展示");
            }

            @Override
            public void onAdVideoBarClick() {
                showMsg("激励视频广告点击");
            }

            @Override
            public void onAdClose() {
                showMsg("激励视频广告关闭");
                if (listener != null) {
                    // Example: if onRewardVerify(true, ...) arrives before closing, close reports
                    // success; closing before any positive reward reports close.
                    if (!params.isRewardValid()) {
                        listener.close("close");
                    } else {
                        listener.success("success");
                    }
                }
            }

            @Override
            public void onVideoComplete() {
                showMsg("激励视频广告播放完成");
                // instanceof is also false for a null listener, so these branches need no separate
                // null check.
                if (listener instanceof AdVideoCallBackListener) {
                    ((AdVideoCallBackListener) listener).playComplete();
                }
            }

            @Override
            public void onVideoError() {
                showMsg("激励视频广告播放出错");
                if (listener != null) {
                    // A playback error is reported as error, separate from the close that may
                    // follow.
                    listener.error("激励视频广告播放出错");
                }
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName,
                                       int errorCode, String errorMsg) {
                showMsg("激励视频广告激励验证 " + rewardVerify + " code" + errorCode + errorMsg);
                // The flag is only ever raised, so a later false result never clears an earlier
                // true one.
                if (rewardVerify) {
                    params.setRewardValid(true);
                }
                if (listener instanceof AdVideoCallBackListener) {
                    ((AdVideoCallBackListener) listener).rewardVerify(rewardVerify, rewardAmount, rewardName);
                }
            }

            @Override
            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                showMsg("激励视频广告获取激励 " + isRewardValid);
                // Either reward callback alone is enough to mark the reward valid for onAdClose.
                if (isRewardValid) {
                    params.setRewardValid(true);
                }
                if (listener instanceof AdVideoCallBackListener) {
                    ((AdVideoCallBackListener) listener).onRewardArrived(isRewardValid, rewardType, extraInfo);
                }
            }

            @Override
            public void onSkippedVideo() {
                showMsg("激励视频广告跳过");
                if (listener instanceof AdVideoCallBackListener) {
                    ((AdVideoCallBackListener) listener).skipped();
                }
            }
        });
        mttRewardVideoAd.showRewardVideoAd(activity);
        // Cleared after showing, so a repeated showAd call logs the reminder instead of showing
        // again.
        mttRewardVideoAd = null;
    }

    private void showMsg(String msg) {
        Log.d(TAG, "msg = " + msg);
    }
}
