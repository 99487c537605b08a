/*
 * Adapts a splash ad from the underlying ad SDK to the splash adapter contract. After the Activity
 * and id checks, the SDK is initialized, then a splash request is made with the slot size,
 * optional splash request info from config, and the fetch timeout. The ad counts as loaded only
 * once it has rendered; render and load failures both become load failures carrying the SDK's code
 * and message. show attaches a listener that forwards show, click and dismiss, and moves the ad's
 * view into the caller's container. Network info is taken from the ad when it is shown.
 */
package com.anythink.network.mobrain;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.MediationInitCallback;
import com.anythink.splashad.unitgroup.api.CustomSplashAdapter;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationSplashRequestInfo;

import java.util.Map;

public class MobrainATSplashAdapter extends CustomSplashAdapter {
    String slotId;
    /**
     * Set from the ad in onSplashAdShow; null before the first show, so getNetworkInfoMap returns
     * null until then.
     */
    private Map<String, Object> networkInfo;
    MobrainATConfig config;
    /**
     * Assigned only on render success; isAdReady, show and destory all read it.
     */
    CSJSplashAd splashAd;

    /**
     * 目标adapter请求广告时触发的方法，在该方法回调相关广告状态给入口
     *
     * @param context             上下文（须为 Activity）
     * @param serverExtras        服务器下发的广告配置信息
     * @param localExtras         代码位配置信息
     */
    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras) {
        // The request below casts the context to Activity when creating the ad-native factory, so
        // other contexts fail early with an empty code.
        if (!(context instanceof Activity)) {
            notifyATLoadFail("", "Gromore: context must be activity");
            return;
        }
        if (!parseConfig(context, serverExtras, localExtras)) {
            notifyATLoadFail("", "app_id or slot_id is empty!");
            return;
        }

        // Request building waits for initialization; an init failure is reported as a load failure
        // with an empty code.
        MobrainATInitManager.getInstance().initSDK(context, serverExtras, new MediationInitCallback() {
            @Override
            public void onFail(String msg) {
                notifyATLoadFail("", msg);
            }

            @Override
            public void onSuccess() {
                MediationAdSlot.Builder builder = new MediationAdSlot.Builder();
                // Splash request info is optional; when config has none, the mediation slot is
                // built without it.
                MediationSplashRequestInfo splashRequestInfo = config.splashRequestInfo;
                if (splashRequestInfo != null) {
                    builder.setMediationSplashRequestInfo(splashRequestInfo);
                }
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(slotId)
                        .setImageAcceptedSize(config.mWidth, config.mHeight)
                        .setMediationAdSlot(builder.build())
                        .build();
                TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative((Activity) context);
                // mFetchAdTimeout is passed to the SDK as the request timeout.
                mTTAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
                    @Override
                    public void onSplashRenderSuccess(final CSJSplashAd ad) {

                        // Storing the ad only after rendering means isAdReady can be true only for
                        // an ad that has rendered.
                        splashAd = ad;
                        if (mLoadListener != null) {
                            mLoadListener.onAdCacheLoaded();
                        }
                    }

                    @Override
                    public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
                        // A render failure after a successful load is still reported as a load
                        // failure, with the SDK code as a decimal string, so code 5 becomes "5".
                        notifyATLoadFail(error.getCode() + "", error.getMsg());
                    }


                    @Override
                    public void onSplashLoadSuccess() {

                    }

                    @Override
                    public void onSplashLoadFail(CSJAdError error) {
                        notifyATLoadFail(error.getCode() + "", error.getMsg());
                    }
                }, mFetchAdTimeout);
            }
        });
    }


    @Override
    public String getNetworkPlacementId() {
        return slotId;
    }


    /**
     * Records slotId even when the ids are empty, then builds config from the server extras and
     * overlays the splash local extras.
     */
    private boolean parseConfig(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras) {
        String appId = ATInitMediation.getStringFromMap(serverExtras, "app_id");
        this.slotId = ATInitMediation.getStringFromMap(serverExtras, "slot_id");
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(slotId)) {
            return false;
        }
        config = new MobrainATConfig(context, serverExtras);
        config.parseSplashLocalExtra(localExtras);
        return true;
    }

    @Override
    public boolean isAdReady() {
        // Needs both a rendered ad and the mediation manager reporting ready.
        return splashAd != null && splashAd.getMediationManager().isReady();
    }

    @Override
    public void show(Activity activity, ViewGroup container) {
        // When the ad is not ready, nothing is attached to the container and no listener is
        // called.
        if (isAdReady()) {
            splashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {

                @Override
                public void onSplashAdShow(CSJSplashAd ad) {
                    networkInfo = MobrainATConst.getNetworkInfo(ad);
                    if (mImpressionListener != null) {
                        mImpressionListener.onSplashAdShow();
                    }
                }

                @Override
                public void onSplashAdClick(CSJSplashAd ad) {
                    if (mImpressionListener != null) {
                        mImpressionListener.onSplashAdClicked();
                    }
                }

                @Override
                public void onSplashAdClose(CSJSplashAd ad, int type) {
                    // Maps the SDK close type to the adapter dismiss type: 1 becomes 2, 2 becomes
                    // 3, 3 becomes 4. Any other type leaves mDismissType at its previous value. It
                    // is set before onSplashAdDismiss, so the listener sees the updated value.
                    switch (type) {
                        case 1:
                            mDismissType = 2;
                            break;
                        case 2:
                            mDismissType = 3;
                            break;
                        case 3:
                            mDismissType = 4;
                            break;
                    }
                    if (mImpressionListener != null) {
                        mImpressionListener.onSplashAdDismiss();
                    }
                }
            });
            // The splash view is detached from any current parent first, because Android rejects
            // adding a view that already has a parent to another ViewGroup.
            View splashView = splashAd.getSplashView();
            if (splashView != null) {
                ViewParent parent = splashView.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(splashView);
                }
            }
            container.addView(splashView);
        }

    }

    @Override
    public void destory() {
        // Both checks let destory run before any ad has rendered.
        if (splashAd != null && splashAd.getMediationManager() != null) {
            splashAd.getMediationManager().destroy();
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
