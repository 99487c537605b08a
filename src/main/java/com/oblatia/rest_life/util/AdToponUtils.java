/*
 * Fetches ad slot settings from the app's ad server and shows splash, interstitial, banner, native
 * and rewarded-video ads. Each request method builds a ReqPlatAdBean, sends it through
 * RequestPlatAd, unwraps the reply with ResponseBaseUtils and parses it with Gson. When the reply
 * names the "toponad" platform, the method initialises ATSDK and calls a private show method;
 * other platforms are handed to AdCommonUtils.sendAdRequest. The splash path skips the server and
 * reports back through StartListener. An instance keeps state between calls: the latest splash ad,
 * one reused interstitial and the reward flag of the latest rewarded video, so callbacks from
 * overlapping calls on the same instance see whatever those fields hold when they run.
 */
package com.oblatia.rest_life.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.china.api.ATAppDownloadListener;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashExListener;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;
import com.oblatia.rest_life.base.DeviceUuidFactory;
import com.oblatia.rest_life.bean.ResponseUtils;
import com.oblatia.rest_life.config.InitAdConfig;
import com.galrera.framework.ad.AdCallBackListener;
import com.galrera.framework.ad.AdCommonUtils;
import com.galrera.framework.ad.ReqAdParamBean;
import com.galrera.framework.bean.ResponseBaseUtils;
import com.galrera.framework.bean.req.ReqPlatAdBean;
import com.galrera.framework.bean.resp.RespPlatAdBean;
import com.galrera.framework.request.RequestPlatAd;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Each instance is bound to the Activity, Context and log tag given at construction: ad objects
 * and SDK init mostly use context, while showing ads and reading the screen width use activity.
 */
public class AdToponUtils {

    /**
     * Used to show ads and to read the screen width in pixels when sizing banners and "csjad"
     * slots.
     */
    private Activity activity;
    /**
     * Used for SDK initialisation, building splash-free ad objects and looking up the device UUID.
     */
    private Context context;
    /**
     * Log tag for most messages; a few banner logs use fixed tags instead.
     */
    private String TAG;
    /**
     * Set true by onReward, reset at the start of each showVideoAd and read when the video closes
     * to decide whether onSuccess is sent.
     */
    private boolean isReward = false;

    /**
     * Created once by showATInterstitialAd and reused afterwards; getPlatformAd's listener also
     * writes the same object back here.
     */
    private ATInterstitial mInterstitialAd;
    /**
     * Replaced on every showSplashAd call, and the splash callbacks read this field rather than a
     * local copy, so a second call on the same instance makes earlier callbacks act on the newer
     * ad.
     */
    private ATSplashAd splashAd;

    public AdToponUtils(Activity activity, Context context, String TAG) {
        this.activity = activity;
        this.context = context;
        this.TAG = TAG;
    }

    /**
     * @description 开屏，启动页广告
     */
    public void showSplashAd(String placementId, String scenarioId, final FrameLayout mSplashContainer,
                             String extraData, final StartListener startListener) {
        // The container's layout params are read before the ad is built, so the container must
        // already have them, for example by being inflated from a layout; without them the
        // key_width put below would fail.
        ViewGroup.LayoutParams layoutParams = mSplashContainer.getLayoutParams();
        // Load success, no-fill and timeout go to startListener, and dismissal does too; show,
        // click, deep-link and download-confirm events are only logged or ignored.
        splashAd = new ATSplashAd(activity, placementId, new ATSplashExListener() {

            @Override
            public void onAdLoaded(boolean isTimeout) {
                if (isTimeout) return; // onAdLoadTimeout has already sent the caller on
                if (!splashAd.isAdReady()) {
                    startListener.onAdLoaded(splashAd);
                } else {
                    splashAd.show(activity, mSplashContainer);
                }
            }

            @Override
            public void onAdLoadTimeout() {
                // A timeout reaches the caller through its own callback, distinct from
                // onNoAdError.
                startListener.onAdLoadTimeout(splashAd);
            }

            @Override
            public void onNoAdError(AdError adError) {
                Log.i(TAG, "onNoAdError---------:" + adError.getFullErrorInfo());
                // The error details are only logged; the caller receives just the ad object.
                startListener.onNoAdError(splashAd);
            }

            @Override
            public void onAdShow(ATAdInfo entity) {
                Log.i(TAG, "onAdShow:\n" + entity.toString());
            }

            @Override
            public void onAdClick(ATAdInfo entity) {
                Log.i(TAG, "onAdClick:\n" + entity.toString());
            }

            @Override
            public void onAdDismiss(ATAdInfo entity, ATSplashAdExtraInfo splashAdExtraInfo) {
                Log.i(TAG, "onAdDismiss type:" + splashAdExtraInfo.getDismissType() + "\n" + entity.toString());
                // Dismissal is forwarded with the ad whatever the dismiss type, which is only
                // logged.
                startListener.onAdDismiss(splashAd);
            }

            @Override
            public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean isSuccess) {

            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {

            }
        }, 5000, extraData);
        // The sizes are passed as they stand: a container sized with MATCH_PARENT gives -1 and
        // WRAP_CONTENT gives -2 rather than pixel counts, while a fixed 1080 by 1920 size gives
        // those two numbers.
        Map<String, Object> localExtra = new HashMap<>();
        localExtra.put("key_width", layoutParams.width);
        localExtra.put("key_height", layoutParams.height);
        splashAd.setLocalExtra(localExtra);
        // The scenario is entered before the ready check, so it is recorded on both the cached
        // path and the freshly loaded path.
        ATSplashAd.entryAdScenario(placementId, scenarioId);
        // Bidding and per-source load events are only logged and never change what startListener
        // is told.
        splashAd.setAdSourceStatusListener(new ATAdSourceStatusListener() {
            @Override
            public void onAdSourceBiddingAttempt(ATAdInfo entity) {
                Log.i(TAG, "onAdSourceBiddingAttempt: " + entity.toString());
            }

            @Override
            public void onAdSourceBiddingFilled(ATAdInfo entity) {
                Log.i(TAG, "onAdSourceBiddingFilled: " + entity.toString());
            }

            @Override
            public void onAdSourceBiddingFail(ATAdInfo entity, AdError adError) {
                Log.i(TAG, "onAdSourceBiddingFail Info: " + entity.toString());
                Log.i(TAG, "onAdSourceBiddingFail error: " + adError.getFullErrorInfo());
            }

            @Override
            public void onAdSourceAttempt(ATAdInfo entity) {
                Log.i(TAG, "onAdSourceAttempt: " + entity.toString());
            }

            @Override
            public void onAdSourceLoadFilled(ATAdInfo entity) {
                Log.i(TAG, "onAdSourceLoadFilled: " + entity.toString());
            }

            @Override
            public void onAdSourceLoadFail(ATAdInfo entity, AdError adError) {
                Log.i(TAG, "onAdSourceLoadFail Info: " + entity.toString());
                Log.i(TAG, "onAdSourceLoadFail error: " + adError.getFullErrorInfo());
            }
        });
        // An ad the SDK already holds ready is shown without loading, with the show posted to the
        // main thread 10 ms later rather than run inline; otherwise loadAd starts a request and
        // showing is left to onAdLoaded.
        if (splashAd.isAdReady()) {
            Log.i(TAG, "SplashAd is ready to show.");
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    splashAd.show(activity, mSplashContainer);
                }
            }, 10);
        } else {
            Log.i(TAG, "SplashAd isn't ready to show, start to request.");
            splashAd.loadAd();
        }
    }

    /**
     * 插屏
     */
    public void getPlatformAd(String adSiteCode) {
        try {
            // The request asks for an "inscreen" ad at position "index" for the given adsense
            // code, with a fixed app id and app code.
            ReqPlatAdBean reqPlatAdBean = new ReqPlatAdBean();
            reqPlatAdBean.setAdType("inscreen");
            reqPlatAdBean.setAppId("rest_life");
            reqPlatAdBean.setAdPosition("index");
            reqPlatAdBean.setAdsenseCode(adSiteCode);

            // The channel comes from the stored app_channel_no value, defaulting to "huawei" when
            // unset.
            reqPlatAdBean.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "huawei"));
            reqPlatAdBean.setAppCode("1.0.1");

            // The stored app_aoid is preferred as the device number; when it is missing, SPUtils
            // returns an empty string and the generated device UUID is sent instead.
            String uuid = String.valueOf(DeviceUuidFactory.getInstance(context).getDeviceUuid());
            String deviceNo = SPUtils.getInstance().getString("app_aoid");
            reqPlatAdBean.setDeviceNo(StringUtils.isEmpty(deviceNo) ? uuid : deviceNo);

            // This method takes no listener, so the caller is never told how the request ends; a
            // network error is only logged.
            RequestPlatAd.getAdsenseData(reqPlatAdBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    Log.e(TAG, "ERROR:" + e.getMessage());
                }

                @Override
                public void onResponse(String result, int i) {
                    // The raw reply is unwrapped first; only a reply ResponseUtils accepts as
                    // success is parsed, and a null bean or null data ends the path without any
                    // message.
                    String decryptStr = ResponseBaseUtils.getRealResponse(result);
                    Log.d(TAG, "返回" + decryptStr);
                    if (ResponseUtils.isSuccess(decryptStr)) {
                        RespPlatAdBean respPlatAdBean = new Gson().fromJson(decryptStr, RespPlatAdBean.class);
                        if (respPlatAdBean != null && respPlatAdBean.getData() != null) {
                            ReqAdParamBean retparams = respPlatAdBean.getData();
                            // These two settings only matter on the AdCommonUtils branch, since
                            // the ATSDK branch does not pass retparams on.
                            retparams.setReqPermission(false);
                            retparams.setDownloadPopup(true);

                            // The platform match ignores case, so "TOPONAD" takes the ATSDK branch
                            // just as "toponad" does.
                            if (StringUtils.equalsIgnoreCase(respPlatAdBean.getData().getAdPlatform(), "toponad")) {
                                ATSDK.setPersonalizedAdStatus(1);
                                // The SDK is initialised on every successful reply, using adKey as
                                // the key and falling back to remark only when adKey is empty.
                                ATSDK.init(context, respPlatAdBean.getData().getAdAppId(), StringUtils.isEmpty(respPlatAdBean.getData().getAdKey()) ? respPlatAdBean.getData().getRemark() : respPlatAdBean.getData().getAdKey());
                                // Both listener methods store the interstitial in the field, so
                                // later calls find it non-null and reuse it.
                                showATInterstitialAd(respPlatAdBean.getData().getAdCodeId(), respPlatAdBean.getData().getAdPosition(), new InterstitialListener() {

                                    @Override
                                    public void onAdLoaded(ATInterstitial mInterstitialAd) {
                                        AdToponUtils.this.mInterstitialAd = mInterstitialAd;
                                    }

                                    @Override
                                    public void onNoAdError(ATInterstitial atInterstitial) {
                                        AdToponUtils.this.mInterstitialAd = atInterstitial;
                                    }
                                });
                            } else {
                                // Other platforms go to AdCommonUtils with no container and no
                                // callback, so nothing is reported back here.
                                AdCommonUtils.sendAdRequest(retparams, context, activity, null, null, false);
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "getPlatformAd" + e.getMessage());
        }
    }

    /**
     * Creates the interstitial and its listener only while the field is null; later calls reuse
     * that object, so the listener keeps the placementId, scenarioId and interstitialListener
     * captured on the first call, while load runs again every time. The ad is shown as soon as it
     * reports loaded and ready.
     */
    private void showATInterstitialAd(String placementId, String scenarioId, InterstitialListener interstitialListener) {
        if (mInterstitialAd == null) {
            mInterstitialAd = new ATInterstitial(context, placementId);
            mInterstitialAd.setAdListener(new ATInterstitialListener() {

                @Override
                public void onInterstitialAdLoaded() {
                    // The scenario is entered on each load completion, before the ready check.
                    ATInterstitial.entryAdScenario(placementId, scenarioId);
                    if (mInterstitialAd.isAdReady()) {
                        // The caller receives the object before show is called, so it already
                        // holds the ad while it is on screen.
                        interstitialListener.onAdLoaded(mInterstitialAd);
                        mInterstitialAd.show(activity);
                    }
                }

                @Override
                public void onInterstitialAdLoadFail(AdError adError) {
                    // A load failure is only logged; interstitialListener is not called on this
                    // path.
                    Log.e(TAG, "onInterstitialAdLoadFail:" + adError.getFullErrorInfo());
                }

                @Override
                public void onInterstitialAdClicked(ATAdInfo entity) {

                }

                @Override
                public void onInterstitialAdShow(ATAdInfo entity) {

                }

                @Override
                public void onInterstitialAdClose(ATAdInfo entity) {

                }

                @Override
                public void onInterstitialAdVideoStart(ATAdInfo entity) {

                }

                @Override
                public void onInterstitialAdVideoEnd(ATAdInfo entity) {

                }

                @Override
                public void onInterstitialAdVideoError(AdError adError) {
                    Log.e(TAG, "onInterstitialAdVideoError:" + adError.getFullErrorInfo());
                    interstitialListener.onAdLoaded(mInterstitialAd);
                }
            });
        }
        // load runs on every call, whether the object was just created or reused from an earlier
        // call.
        mInterstitialAd.load();
        // The download and source-status listeners are set again on each call, after load has been
        // requested, and they only log.
        mInterstitialAd.setAdDownloadListener(new ATAppDownloadListener() {
            @Override
            public void onDownloadStart(ATAdInfo atAdInfo, long totalBytes, long currBytes, String fileName, String appName) {

                Log.e(TAG, "ATAdInfo:" + atAdInfo.toString() + "\nonDownloadStart: totalBytes: " + totalBytes + "\ncurrBytes:" +
                        currBytes + "\nfileName:" + fileName + "\nappName:" + appName);
            }

            @Override
            public void onDownloadUpdate(ATAdInfo atAdInfo, long totalBytes, long currBytes, String fileName, String appName) {
                Log.e(TAG, "ATAdInfo:" + atAdInfo.toString() + "\nonDownloadUpdate: totalBytes: " + totalBytes + "\ncurrBytes:" +
                        currBytes + "\nfileName:" + fileName + "\nappName:" + appName);

            }

            @Override
            public void onDownloadPause(ATAdInfo atAdInfo, long totalBytes, long currBytes, String fileName, String appName) {
                Log.e(TAG, "ATAdInfo:" + atAdInfo.toString() + "\nonDownloadPause: totalBytes: " + totalBytes + "\ncurrBytes:" +
                        currBytes + "\nfileName:" + fileName + "\nappName:" + appName);
            }

            @Override
            public void onDownloadFinish(ATAdInfo atAdInfo, long totalBytes, String fileName, String appName) {
                Log.e(TAG, "ATAdInfo:" + atAdInfo.toString() + "\nonDownloadFinish: totalBytes: " + totalBytes + "\nfileName:" +
                        fileName + "\nappName:" + appName);
            }

            @Override
            public void onDownloadFail(ATAdInfo atAdInfo, long totalBytes, long currBytes, String fileName, String appName) {
                Log.e(TAG, "ATAdInfo:" + atAdInfo.toString() + "\nonDownloadFail: totalBytes: " + totalBytes + "\ncurrBytes:" +
                        currBytes + "\nfileName:" + fileName + "\nappName:" + appName);
            }

            @Override
            public void onInstalled(ATAdInfo atAdInfo, String fileName, String appName) {
                Log.e(TAG, "ATAdInfo:" + atAdInfo.toString() + "\nonInstalled:\nfileName:" +
                        fileName + "\nappName:" + appName);
            }
        });
        mInterstitialAd.setAdSourceStatusListener(new ATAdSourceStatusListener() {
            @Override
            public void onAdSourceBiddingAttempt(ATAdInfo entity) {
                Log.i(TAG, "onAdSourceBiddingAttempt: " + entity.toString());
            }

            @Override
            public void onAdSourceBiddingFilled(ATAdInfo entity) {
                Log.i(TAG, "onAdSourceBiddingFilled: " + entity.toString());
            }

            @Override
            public void onAdSourceBiddingFail(ATAdInfo entity, AdError adError) {
                Log.i(TAG, "onAdSourceBiddingFail Info: " + entity.toString());
                Log.i(TAG, "onAdSourceBiddingFail error: " + adError.getFullErrorInfo());
            }

            @Override
            public void onAdSourceAttempt(ATAdInfo entity) {
                Log.i(TAG, "onAdSourceAttempt: " + entity.toString());
            }

            @Override
            public void onAdSourceLoadFilled(ATAdInfo entity) {
                Log.i(TAG, "onAdSourceLoadFilled: " + entity.toString());
            }

            @Override
            public void onAdSourceLoadFail(ATAdInfo entity, AdError adError) {
                Log.i(TAG, "onAdSourceLoadFail Info: " + entity.toString());
                Log.i(TAG, "onAdSourceLoadFail error: " + adError.getFullErrorInfo());
            }
        });
    }


    /**
     * 横幅
     */
    public void getBannerAd(String position, FrameLayout container, boolean reqPermission) {
        try {
            // No request is made at all when ads are switched off in InitAdConfig or the user is a
            // VIP.
            if (InitAdConfig.isOpenFlag() && !ResponseUtils.isVipUser()) {
                ReqPlatAdBean reqPlatAdBean = new ReqPlatAdBean();
                reqPlatAdBean.setAppCode("1.0.1");
                reqPlatAdBean.setAppId("rest_life");
                reqPlatAdBean.setAdType("banner");
                // The channel default here is "xiaomi", unlike the other request paths, which fall
                // back to "huawei".
                reqPlatAdBean.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "xiaomi"));
                // The banner adsense code is fixed, and position is only set when non-empty, so an
                // empty or null position leaves it unset on the request.
                reqPlatAdBean.setAdsenseCode("1105146555943354368");
                if (!StringUtils.isEmpty(position)) {
                    reqPlatAdBean.setAdPosition(position);
                }
                RequestPlatAd.getAdsenseData(reqPlatAdBean, new StringCallback() {
                    // Network errors are dropped without logging or notifying anyone.
                    @Override
                    public void onError(Call call, Exception e, int i) {
                    }

                    @Override
                    public void onResponse(String result, int i) {
                        String decryptStr = ResponseBaseUtils.getRealResponse(result);
                        Log.e("聚合SDK banner", decryptStr);
                        if (ResponseUtils.isSuccess(decryptStr)) {
                            RespPlatAdBean respPlatAdBean = new Gson().fromJson(decryptStr, RespPlatAdBean.class);
                            if (respPlatAdBean != null && respPlatAdBean.getData() != null) {
                                ReqAdParamBean retparams = respPlatAdBean.getData();
                                // reqPermission is forced off on the returned params, while the
                                // caller's reqPermission argument is still passed to sendAdRequest
                                // below.
                                retparams.setReqPermission(false);
                                retparams.setDownloadPopup(true);
                                if (StringUtils.equalsIgnoreCase(respPlatAdBean.getData().getAdPlatform(), "toponad")) {
                                    ATSDK.setPersonalizedAdStatus(1);
                                    // Unlike the other ATSDK branches, the key is always remark
                                    // and the SDK is initialised with the activity.
                                    ATSDK.init(activity, respPlatAdBean.getData().getAdAppId(), respPlatAdBean.getData().getRemark());

                                    // A fresh helper built with the activity as both activity and
                                    // context draws the banner, so this instance's fields are not
                                    // touched.
                                    new AdToponUtils(activity, activity, TAG).showBanner(respPlatAdBean.getData().getAdCodeId(), container);

                                } else {

                                    // This check is case-sensitive, unlike the toponad one; for
                                    // "csjad" the width becomes the screen width in pixels and the
                                    // height 0, e.g. 1080 and 0 on a screen 1080 pixels wide.
                                    if ("csjad".equals(retparams.getAdPlatform())) {
                                        //获取设备宽度
                                        int retOpenWidth = activity.getResources().getDisplayMetrics().widthPixels;
                                        retparams.setWidth(retOpenWidth);
                                        retparams.setHeight(0);
                                    }

                                    // Every outcome except close is only logged through logResult;
                                    // the caller of getBannerAd is never notified.
                                    AdCommonUtils.sendAdRequest(retparams, context, activity, container, new AdCallBackListener() {

                                        @Override
                                        public void success(String result) {
                                            logResult(result);
                                        }

                                        @Override
                                        public void fail(String result) {
                                            logResult(result);

                                        }

                                        @Override
                                        public void error(String result) {
                                            logResult(result);

                                        }

                                        @Override
                                        public void onTimeout(String result) {
                                            logResult(result);

                                        }

                                        @Override
                                        public void close(String result) {

                                        }

                                    }, reqPermission);
                                }
                            }
                        }
                    }

                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a banner as wide as the screen and wrap-content tall, adds it to layout before
     * loading, and removes it from its parent when the user closes it; load, click, show and
     * refresh events are only logged.
     */
    private void showBanner(String placementId, FrameLayout layout) {
        ATBannerView mBannerView = new ATBannerView(context);
        mBannerView.setPlacementId(placementId);
        int retOpenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(retOpenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        mBannerView.setLayoutParams(layoutParams);
        layout.addView(mBannerView);
        mBannerView.setBannerAdListener(new ATBannerListener() {
            @Override
            public void onBannerLoaded() {
                Log.e(TAG, "onBannerLoaded: showBanner");
            }

            @Override
            public void onBannerFailed(AdError adError) {
                Log.d("PlayActivity", "onBannerFailed:" + "showBanner" + adError.getFullErrorInfo());
            }

            @Override
            public void onBannerClicked(ATAdInfo atAdInfo) {
                Log.d(TAG, "onBannerClicked: showBanner");

            }

            @Override
            public void onBannerShow(ATAdInfo atAdInfo) {
                Log.d(TAG, "onBannerShow: showBanner");
            }

            @Override
            public void onBannerClose(ATAdInfo atAdInfo) {
                Log.d(TAG, "onBannerClose: showBanner");
                // The view is detached from whatever parent it has at close time, so the container
                // loses the banner without keeping its own reference.
                if (mBannerView != null) {
                    if (mBannerView.getParent() != null) {
                        ViewGroup parent = (ViewGroup) mBannerView.getParent();
                        parent.removeView(mBannerView);
                    }
                }
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {
                Log.d(TAG, "onBannerAutoRefreshed:" + "showBanner ");

            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
                Log.d(TAG, "onBannerAutoRefreshFail: showBanner");
                Log.e("PlayActivity", "onBannerAutoRefreshFail:" + adError.getFullErrorInfo());

            }
        });
        // The listener is set before loadAd so that load results reach it.
        mBannerView.loadAd();
    }


    /**
     * 原生广告
     */
    public void getNativeAd(FrameLayout container) {
        try {
            // There is no VIP or switch check and no ATSDK branch here: every successful reply
            // with data goes to AdCommonUtils under a fixed native adsense code.
            ReqPlatAdBean reqPlatAdBean = new ReqPlatAdBean();
            reqPlatAdBean.setAdType("native");
            reqPlatAdBean.setAppId("rest_life");
            reqPlatAdBean.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "huawei"));
            reqPlatAdBean.setAppCode("1.0.1");
            reqPlatAdBean.setAdsenseCode("1105146780602859520");

            RequestPlatAd.getAdsenseData(reqPlatAdBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    Log.e(TAG, "ERROR:" + e.getMessage());
                }

                @Override
                public void onResponse(String result, int i) {
                    String decryptStr = ResponseBaseUtils.getRealResponse(result);
                    Log.d(TAG, "返回" + decryptStr);
                    if (ResponseUtils.isSuccess(decryptStr)) {
                        RespPlatAdBean respPlatAdBean = new Gson().fromJson(decryptStr, RespPlatAdBean.class);
                        if (respPlatAdBean != null && respPlatAdBean.getData() != null) {
                            ReqAdParamBean retparams = respPlatAdBean.getData();
                            // Same sizing rule as the banner path: for "csjad", screen width in
                            // pixels and height 0.
                            if ("csjad".equals(retparams.getAdPlatform())) {
                                int retOpenWidth = activity.getResources().getDisplayMetrics().widthPixels;
                                retparams.setWidth(retOpenWidth);
                                retparams.setHeight(0);
                            }
                            // This overload takes no reqPermission flag and gets a null callback,
                            // and the activity serves as both context and activity.
                            AdCommonUtils.sendAdRequest(retparams, activity, activity, container, null);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "getPlatformAd" + e.getMessage());
        }
    }


    /**
     * 激励视频广告
     */
    public void getPlatformAdVideo(VideoListener videoListener) {
        try {
            // Uses a fixed adsense code for rewarded video; on any failure before an ad is
            // requested, whether a network error, an unsuccessful reply or missing data, a toast
            // is shown and videoListener.onError runs.
            ReqPlatAdBean reqPlatAdBean = new ReqPlatAdBean();
            reqPlatAdBean.setAdType("video");
            reqPlatAdBean.setAppId("rest_life");
            reqPlatAdBean.setAdsenseCode("1127921417644408832");
            reqPlatAdBean.setChannelNumber(SPUtils.getInstance().getString("app_channel_no", "huawei"));
            reqPlatAdBean.setAppCode("1.0.1");

            RequestPlatAd.getAdsenseData(reqPlatAdBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    Log.e(TAG, "ERROR:" + e.getMessage());
                    ToastUtils.showShort("获取广告失败，功能直接使用");
                    if (videoListener != null) {
                        videoListener.onError();
                    }
                }

                @Override
                public void onResponse(String result, int i) {
                    String decryptStr = ResponseBaseUtils.getRealResponse(result);
                    Log.d(TAG, "返回" + decryptStr);
                    if (ResponseUtils.isSuccess(decryptStr)) {
                        RespPlatAdBean respPlatAdBean = new Gson().fromJson(decryptStr, RespPlatAdBean.class);
                        if (respPlatAdBean != null && respPlatAdBean.getData() != null) {
                            ReqAdParamBean retparams = respPlatAdBean.getData();
                            //根据广告返回结果，选择性调用广告
                            if (StringUtils.equalsIgnoreCase(respPlatAdBean.getData().getAdPlatform(), "toponad")) {
                                ATSDK.setPersonalizedAdStatus(1);
                                // The key choice is the reverse of the interstitial path: remark
                                // first, adKey only when remark is empty.
                                ATSDK.init(context, respPlatAdBean.getData().getAdAppId(), StringUtils.isEmpty(respPlatAdBean.getData().getRemark()) ? respPlatAdBean.getData().getAdKey() : respPlatAdBean.getData().getRemark());
                                // From here on showVideoAd decides between onSuccess and onError
                                // through the SDK callbacks.
                                showVideoAd(respPlatAdBean.getData().getAdCodeId(), videoListener);

                            } else {
                                // On this branch only a success with a valid reward reaches
                                // videoListener; fail, error and timeout just show a toast and
                                // close does nothing, so the caller gets no callback in those
                                // cases.
                                AdCommonUtils.sendAdRequest(retparams, context, activity, null, new AdCallBackListener() {
                                    @Override
                                    public void success(String result) {

                                        Log.d(TAG, "----------- success:----------- ");
                                        Log.d(TAG, "----------- isRewardValid:----------- " + retparams.isRewardValid());
                                        if (videoListener != null && retparams.isRewardValid()) {
                                            //可以调用后续
                                            videoListener.onSuccess();
                                        }

                                    }

                                    @Override
                                    public void fail(String result) {
                                        Log.d(TAG, "----------- fail:----------- ");
                                        ToastUtils.showShort("广告调用失败，请重试");
                                    }

                                    @Override
                                    public void error(String result) {
                                        Log.d(TAG, "----------- error:----------- ");
                                        Log.d(TAG, "----------- isRewardValid:----------- " + retparams.isRewardValid());
                                        ToastUtils.showShort("广告调用失败，请重试");
                                    }

                                    @Override
                                    public void onTimeout(String result) {
                                        Log.d(TAG, "----------- onTimeout:----------- ");
                                        ToastUtils.showShort("广告调用超时，请重试");
                                    }

                                    @Override
                                    public void close(String result) {
                                        Log.d(TAG, "----------- close:----------- ");
                                    }
                                });
                            }
                        } else {
                            ToastUtils.showShort("获取广告失败，功能直接使用");
                            if (videoListener != null) {
                                videoListener.onError();
                            }
                        }
                    } else {
                        ToastUtils.showShort("获取广告失败，功能直接使用");
                        if (videoListener != null) {
                            videoListener.onError();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "getPlatformAd" + e.getMessage());
        }
    }


    /**
     * Builds a new rewarded video ad on each call and shows it as soon as it loads ready;
     * onSuccess is sent only when the ad closes after onReward has fired, a load or play failure
     * sends onError, and closing without a reward sends nothing.
     */
    private void showVideoAd(String placementId, VideoListener videoListener) {
        // 每次展示前清除上一次的奖励状态
        isReward = false;
        ATRewardVideoAd mRewardVideoAd = new ATRewardVideoAd(context, placementId);
        mRewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                Log.e(TAG, "onRewardedVideoAdPlayStart:");
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
                Log.e(TAG, "onRewardedVideoAdPlayEnd:");

            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError errorCode, ATAdInfo entity) {
                Log.e(TAG, "onRewardedVideoAdPlayFailed:" + errorCode.getFullErrorInfo());
                ToastUtils.showShort("广告加载播放失败");
                if (videoListener != null) {
                    videoListener.onError();
                }
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo entity) {
                Log.e(TAG, "onRewardedVideoAdClosed:\nisReward============" + isReward);
                // Example: the user watches to the reward point, onReward sets isReward true, then
                // closing sends onSuccess; closing before that leaves it false and the caller
                // hears nothing.
                if (videoListener != null && isReward) {
                    videoListener.onSuccess();
                }
            }

            @Override
            public void onReward(ATAdInfo entity) {
                Log.e(TAG, "onReward:");
                isReward = true;

            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
                Log.e(TAG, "onRewardedVideoAdPlayClicked:");

            }

            @Override
            public void onRewardedVideoAdLoaded() {
                Log.e(TAG, "onRewardedVideoAdLoaded:");
                // A loaded ad that reports not ready is neither shown nor reported to the caller.
                if (mRewardVideoAd.isAdReady()) {
                    mRewardVideoAd.show(activity);
                }
            }

            @Override
            public void onRewardedVideoAdFailed(AdError errorCode) {
                Log.e(TAG, "onRewardedVideoAdFailed:" + errorCode.getFullErrorInfo());
                ToastUtils.showShort("广告加载失败");
                if (videoListener != null) {
                    videoListener.onError();
                }
            }
        });
        // The listener is attached before load so the loaded callback can show the ad.
        mRewardVideoAd.load();

    }

    /**
     * Shared logger for the banner's AdCommonUtils outcomes, tagged with TAG.
     */
    private void logResult(String result) {
        Log.e(TAG, "show: " + result);
    }


    /**
     * 启动开屏回调
     */
    public interface StartListener {

        /**
         * description：  展示异常
         */
        void onNoAdError(ATSplashAd atSplashAd);

        /**
         * description：  广告展示关闭
         */
        void onAdDismiss(ATSplashAd atSplashAd);

        /**
         * Called from the splash onAdLoadTimeout callback with the current splash ad.
         */
        void onAdLoadTimeout(ATSplashAd atSplashAd);

        /**
         * Called when a load finishes without timeout but the ad reports not ready; a ready ad is
         * shown into the container directly instead.
         */
        void onAdLoaded(ATSplashAd splashAd);

    }


    /**
     * 激励视频回调
     */
    public interface VideoListener {

        /**
         * Sent only after a reward: onReward on the ATSDK path, or a valid reward on the
         * AdCommonUtils success path.
         */
        void onSuccess();

        /**
         * Sent when no ad can be fetched or an ATSDK video fails to load or play; a toast is
         * always shown just before it.
         */
        void onError();

    }


    /**
     * Receives the interstitial object; showATInterstitialAd passes it through onAdLoaded both
     * when the ad is loaded and ready and after a video error.
     */
    public interface InterstitialListener {

        void onAdLoaded(ATInterstitial mInterstitialAd);

        void onNoAdError(ATInterstitial atInterstitial);

    }

}
