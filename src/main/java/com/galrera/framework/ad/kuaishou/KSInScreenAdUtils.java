/*
 * Loads a Kuaishou interstitial ad and shows it over the activity as soon as it arrives. init
 * checks params, starts the SDK through adInit and then calls requestInterstitialAd. That method
 * uses the isAdRequesting flag to ignore calls while a load is pending and clears any earlier ad.
 * The load callback keeps the first ad in mKsInterstitialAd and calls showInterstitialAd with
 * sound on and portrait play. The listener gets error for failures and empty loads, success when
 * the video ends or is skipped, and close from both the close button and page dismissal.
 */
package com.galrera.framework.ad.kuaishou;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.SdkConfig;
import com.galrera.framework.ad.AdCallBackListener;
import com.galrera.framework.ad.ReqAdParamBean;

import java.util.List;

public class KSInScreenAdUtils {
    private String TAG = "KSSplashAdUtils";
    private Context context;
    private Activity activity;
    private ReqAdParamBean params;
    private AdCallBackListener listener;
    private FrameLayout mAdContainer;
    private boolean reqPermission;

    public KSInScreenAdUtils(Context context, Activity activity, ReqAdParamBean params, FrameLayout mAdContainer, AdCallBackListener listener) {
        this.context = context;
        this.activity = activity;
        this.params = params;
        this.mAdContainer = mAdContainer;
        this.listener = listener;
    }

    /**
     * When the listener is null, the params check throws and is only logged by the catch below.
     */
    public void init() {
        try {
            if (params == null) {
                if (listener == null) {
                    throw new Exception("广告id不合法...");
                } else {
                    listener.error("广告id不合法...");
                }
                return;
            }
            this.reqPermission = params.isReqPermission();
            if (!adInit()) {
                return;
            }
            requestInterstitialAd();
        } catch (Exception e) {
            Log.e(TAG, "error" + e.getMessage());
            e.printStackTrace();
            // Clears the pending flag so that an exception raised after requestInterstitialAd set
            // it does not block every later request.
            isAdRequesting = false;
            if (listener != null) {
                listener.error("error" + e.getMessage());
            }
        }
    }

    /**
     * Starts the SDK with the app id from params and a name made of a fixed prefix plus that id;
     * on an exception it reports an error and returns false.
     */
    private boolean adInit() {
        try {
            KsAdSDK.init(context, new SdkConfig.Builder()
                    .appId(params.getAdAppId())
                    .appName("应用" + params.getAdAppId())
                    .showNotification(true) // 是否展示下载通知栏，true为展示，false为不展示。
                    .build());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "error : " + e.getMessage());
            if (listener != null) {
                listener.error("error" + e.getMessage());
            }
            return false;
        }
    }

    // 防止重复发起请求
    private boolean isAdRequesting = false;

    /**
     * Public, so callers can request a new ad later; while one load is pending, further calls
     * return silently with no callback.
     */
    public void requestInterstitialAd() {
        if (isAdRequesting) {
            return;
        }
        isAdRequesting = true;
        // Drops any earlier ad so that a stale one cannot be shown if this load fails.
        mKsInterstitialAd = null;

        KsScene scene = new KsScene.Builder(Long.valueOf(params.getAdCodeId())).build();
        KsAdSDK.getLoadManager().loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onError(int code, String msg) {
                showTips("插屏广告请求失败" + code + msg);
                isAdRequesting = false;
                if (listener != null) {
                    listener.error("插屏广告请求失败" + code + msg);
                }
            }

            @Override
            public void onRequestResult(int adNumber) {
                showTips("插屏广告请求填充个数 " + adNumber);
            }

            @Override
            public void onInterstitialAdLoad(List<KsInterstitialAd> list) {
                // The flag is cleared before the empty check, so an empty result still allows a
                // retry.
                isAdRequesting = false;
                if (list == null || list.size() <= 0) {
                    if (listener != null) {
                        listener.error("插屏广告数据为空");
                    }
                    return;
                }
                mKsInterstitialAd = list.get(0);
                showTips("插屏广告请求成功");
                // Sound on and landscape off for this showing.
                KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder().videoSoundEnable(true).showLandscape(false).build();
                showInterstitialAd(videoPlayConfig);
            }
        });
    }

    private KsInterstitialAd mKsInterstitialAd;

    /**
     * The ad is shown right after loading; the null branch reports an error when no loaded ad is
     * held.
     */
    private void showInterstitialAd(KsVideoPlayConfig ksVideoPlayConfig) {
        if (mKsInterstitialAd != null) {
            mKsInterstitialAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
                @Override
                public void onAdClicked() {
                    showTips("插屏广告点击");
                }

                @Override
                public void onAdShow() {
                    showTips("插屏广告曝光");
                }

                // The close button and the page dismissal each send their own close callback, so
                // the listener may receive two.
                @Override
                public void onAdClosed() {
                    showTips("用户点击插屏关闭按钮");
                    if (listener != null) {
                        listener.close("用户点击插屏关闭按钮");
                    }
                }

                @Override
                public void onPageDismiss() {
                    Log.i(TAG, "插屏广告关闭");
                    showTips("插屏广告关闭");
                    if (listener != null) {
                        listener.close("插屏广告关闭");
                    }
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    showTips("插屏广告播放出错");
                    if (listener != null) {
                        listener.error("插屏广告播放出错");
                    }
                }

                // Both a finished video and a skip count as success, so callers cannot tell them
                // apart by channel.
                @Override
                public void onVideoPlayEnd() {
                    showTips("插屏广告播放完成");
                    if (listener != null) {
                        listener.success("onVideoPlayEnd 插屏广告播放完成");
                    }
                }

                @Override
                public void onVideoPlayStart() {
                    showTips("插屏广告播放开始");
                }

                @Override
                public void onSkippedAd() {
                    showTips("插屏广告播放跳过");
                    if (listener != null) {
                        listener.success("插屏广告播放跳过");
                    }
                }
            });
            // Callbacks are attached before the ad is shown, so the exposure and play events reach
            // this listener.
            mKsInterstitialAd.showInterstitialAd(activity, ksVideoPlayConfig);
        } else {
            showTips("暂无可用插屏广告，请等待缓存加载或者重新刷新");
            if (listener != null) {
                listener.error("暂无可用插屏广告，请等待缓存加载或者重新刷新");
            }
        }
    }

    void showTips(String tips) {
        Log.d(TAG, "showTips " + tips);
    }
}
