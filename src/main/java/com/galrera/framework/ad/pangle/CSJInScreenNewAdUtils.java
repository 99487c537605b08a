/*
 * Loads and shows a Pangle full-screen video ad as soon as it is cached. init checks params,
 * initialises the SDK through TTAdManagerHolder, creates a TTAdNative and optionally requests
 * permissions, and then loadAd requests one ad with no express size. The ad is stored when it
 * loads and shown from the cached callback that carries it. showAd binds the interaction listener,
 * shows the ad on the activity and clears the field. Completion maps to success, close and skip
 * map to close, and validation or load failures map to error.
 */
package com.galrera.framework.ad.pangle;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.blankj.utilcode.util.StringUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.galrera.framework.ad.AdCallBackListener;
import com.galrera.framework.ad.ReqAdParamBean;

/**
 * 穿山甲新插屏（全屏视频）广告
 */
public class CSJInScreenNewAdUtils {

    private String TAG = "CSJInScreenNewAdUtils";
    private Context context;
    private Activity activity;
    private ReqAdParamBean params;
    private AdCallBackListener listener;
    private boolean reqPermission;
    private TTAdNative mTTAdNative;
    private TTFullScreenVideoAd mttFullVideoAd;

    public CSJInScreenNewAdUtils(Context context, Activity activity, ReqAdParamBean params,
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
            // Unlike the express classes, no size is read, because the slot sets no accepted size.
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
        // The slot has no setExpressViewAcceptedSize call, so only the code id, deep-link support
        // and ad count are set.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(params.getAdCodeId())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .build();
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                showMsg("load error : " + code + ", " + message);
                if (listener != null) {
                    listener.error("code" + code + "error : " + message);
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                showMsg("全屏视频广告请求成功");
                // Stored when the ad loads, but showing waits for the cached callback below, which
                // assigns the field again.
                mttFullVideoAd = ad;
            }

            @Override
            public void onFullScreenVideoCached() {
                // This no-argument overload only logs; the ad is shown solely from the overload
                // that receives the ad.
                showMsg("全屏视频广告缓存成功");
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                showMsg("全屏视频广告缓存成功，展示广告");
                mttFullVideoAd = ad;
                showAd();
            }
        });
    }

    /**
     * 展示广告
     */
    private void showAd() {
        // Guards a call made with no ad stored; it logs a reminder and shows nothing.
        if (mttFullVideoAd == null) {
            showMsg("请加载广告后再进行展示 ！ ");
            return;
        }
        mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                showMsg("全屏视频广告展示");
            }

            @Override
            public void onAdVideoBarClick() {
                showMsg("全屏视频广告点击");
            }

            @Override
            public void onAdClose() {
                showMsg("全屏视频广告关闭");
                if (listener != null) {
                    listener.close("全屏视频广告关闭");
                }
            }

            @Override
            public void onVideoComplete() {
                // After completion, onAdClose still fires its own close, so one viewing can give
                // the listener success and then close.
                showMsg("全屏视频广告播放完成");
                if (listener != null) {
                    listener.success("全屏视频广告播放完成");
                }
            }

            @Override
            public void onSkippedVideo() {
                showMsg("全屏视频广告播放跳过");
                if (listener != null) {
                    listener.close("全屏视频广告播放跳过");
                }
            }
        });
        mttFullVideoAd.showFullScreenVideoAd(activity);
        // The reference is cleared after showing, so a repeated showAd call logs the reminder
        // instead of showing the same ad again.
        mttFullVideoAd = null;
    }

    private void showMsg(String msg) {
        Log.d(TAG, "msg = " + msg);
    }
}
