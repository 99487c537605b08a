/*
 * Routes one ad request to a platform-specific helper. Each constructor stores its arguments,
 * matches the platform key case-insensitively and starts the matching helper before returning, so
 * building an instance is the request. The main constructor goes on into loadCsjAd, loadGdtAd or
 * loadKsAd, which match the ad type and call init() on a newly built helper. The list constructor
 * loads self-rendered ads into a caller's list, and the AdExpressInfo constructor later renders
 * one of them into a container. Null inputs and unknown keys end the work silently, with no
 * listener call.
 */
package com.galrera.framework.ad;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsFeedAd;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.galrera.framework.ad.gdt.GDTBannerAdUtils;
import com.galrera.framework.ad.gdt.GDTInScreenAdUtils;
import com.galrera.framework.ad.gdt.GDTNativeAdListLoadUtils;
import com.galrera.framework.ad.gdt.GDTNativeAdShowUtils;
import com.galrera.framework.ad.gdt.GDTNativeAdUtils;
import com.galrera.framework.ad.gdt.GDTSplashAdUtils;
import com.galrera.framework.ad.gdt.GDTVideoAdUtils;
import com.galrera.framework.ad.kuaishou.KSBannerAdUtils;
import com.galrera.framework.ad.kuaishou.KSDrawAdUtils;
import com.galrera.framework.ad.kuaishou.KSInScreenAdUtils;
import com.galrera.framework.ad.kuaishou.KSNativeAdListLoadUtils;
import com.galrera.framework.ad.kuaishou.KSNativeAdShowUtils;
import com.galrera.framework.ad.kuaishou.KSNativeAdUtils;
import com.galrera.framework.ad.kuaishou.KSNewInScreenAdUtils;
import com.galrera.framework.ad.kuaishou.KSSplashAdUtils;
import com.galrera.framework.ad.kuaishou.KSVideoAdUtils;
import com.galrera.framework.ad.pangle.CSJBannerAdUtils;
import com.galrera.framework.ad.pangle.CSJDrawAdUtils;
import com.galrera.framework.ad.pangle.CSJInScreenAdUtils;
import com.galrera.framework.ad.pangle.CSJInScreenNewAdUtils;
import com.galrera.framework.ad.pangle.CSJNativeAdListLoadUtils;
import com.galrera.framework.ad.pangle.CSJNativeAdLoadUtils;
import com.galrera.framework.ad.pangle.CSJNativeAdShowUtils;
import com.galrera.framework.ad.pangle.CSJNativeAdUtils;
import com.galrera.framework.ad.pangle.CSJSplashAdUtils;
import com.galrera.framework.ad.pangle.CSJVideoAdUtils;

import java.util.List;

/**
 * 发起广告请求类
 */
public class RequestAdUtils {

    /**
     * 上下文
     */
    private Context context;

    /**
     * Activity
     */
    private Activity activity;

    /**
     * 广告信息
     */
    private ReqAdParamBean params;

    /**
     * 广告结果回调
     */
    private AdCallBackListener listener;

    /**
     * 广告展示容器
     */
    private FrameLayout container;

    /**
     * 穿山甲nativeExpress广告
     */
    private List<TTNativeExpressAd> mTTAds;

    /**
     * 信息流自渲染广告
     */
    private List<AdExpressInfo> ads;

    /**
     * 是否自动申请广告所需权限
     */
    private boolean reqPermission = true;

    /**
     * 原生自渲染广告信息
     */
    private AdExpressInfo adInfo;

    /**
     * Instance field holding the fully qualified class name, used only as the log tag in the three
     * load methods.
     */
    private String TAG = RequestAdUtils.class.getName();

    /**
     * 自渲染广告需要渲染视图，可直接调用该构造方法
     * @param adInfo 原生广告信息
     * @param context 上下文
     * @param activity Activity
     * @param container 自渲染广告渲染视图容器
     * @param listener 广告结果回调
     */
    public RequestAdUtils(AdExpressInfo adInfo, Context context, Activity activity,
                          FrameLayout container, AdCallBackListener listener) {
        // A null outer or inner ad returns before any field is set, which leaves an inert instance
        // and sends no callback.
        if (adInfo == null || adInfo.getAdInfo() == null) {
            return;
        }
        this.adInfo = adInfo;
        this.context = context;
        this.activity = activity;
        this.listener = listener;
        this.container = container;
        // The platform decides the cast below; if the stored object is not that SDK's ad type,
        // ClassCastException leaves the constructor uncaught, because no try surrounds this
        // dispatch.
        if (AdConstants.CSJAD.equalsIgnoreCase(adInfo.getAdPlatform())) {
            CSJNativeAdShowUtils.showAd((TTNativeExpressAd)adInfo.getAdInfo(), this.container,
                    activity, listener);
        } else if (AdConstants.GDTAD.equalsIgnoreCase(adInfo.getAdPlatform())) {
            GDTNativeAdShowUtils.showAd((NativeExpressADView)adInfo.getAdInfo(),
                    this.container, activity, listener);
        } else if (AdConstants.KSAD.equalsIgnoreCase(adInfo.getAdPlatform())) {
            // The ksad branch casts to KsFeedAd; a platform value outside the three keys leaves
            // the stored fields set but shows nothing.
            KSNativeAdShowUtils.showAd((KsFeedAd) adInfo.getAdInfo(),
                    this.container, activity, listener);
        }
    }

    /**
     * 按广告平台和广告类型发起广告请求
     *
     * @param params 请求广告参数封装类
     * @param context 上下文
     * @param activity Activity
     * @param container 广告展示容器
     * @param listener 广告结果回调
     * @param reqPermission 是否动态申请广告所需权限
     */
    public RequestAdUtils(ReqAdParamBean params, Context context, Activity activity,
                          FrameLayout container, AdCallBackListener listener,
                          boolean reqPermission) {
        // A null bean returns at once with every field unset; a later public load call on this
        // instance would then fail on params and only log the failure.
        if (params == null) {
            return;
        }
        this.params = params;
        this.context = context;
        this.activity = activity;
        this.container = container;
        this.listener = listener;
        this.reqPermission = reqPermission;
        // Combines the flags as a logical OR: a true bean stays true whatever the argument, and a
        // false bean takes the argument. The field above keeps the raw argument, so it can differ
        // from the bean.
        if (params.isReqPermission()) {
            params.setReqPermission(true);
        } else {
            params.setReqPermission(reqPermission);
        }
        // Platform keys compare case-insensitively, so CSJAD and csjad both match; any other
        // value, null included, starts nothing and calls no listener method.
        if (AdConstants.CSJAD.equalsIgnoreCase(params.getAdPlatform())) {
            loadCsjAd();
        } else if (AdConstants.GDTAD.equalsIgnoreCase(params.getAdPlatform())) {
            loadGdtAd();
        } else if (AdConstants.KSAD.equalsIgnoreCase(params.getAdPlatform())) {
            loadKsAd();
        }
    }

    /**
     * 该构造方法为原生渲染广告
     * 注意: 该方式需要自行把返回的广告渲染到界面上并自行监听广告结果,mTTAds为返回的广告内容
     *
     * @param params 请求广告参数封装类
     * @param context 上下文
     * @param activity Activity
     * @param mTTAds 原生渲染方式返回的广告内容
     * @param listener 广告结果回调
     * @param reqPermission 是否动态申请广告所需权限
     */
    @Deprecated
    public RequestAdUtils(ReqAdParamBean params, Context context, Activity activity,
                          FrameLayout container, List<TTNativeExpressAd> mTTAds,
                          AdCallBackListener listener, boolean reqPermission) {
        if (params == null) {
            return;
        }
        this.params = params;
        this.context = context;
        this.activity = activity;
        this.container = container;
        this.listener = listener;
        this.mTTAds = mTTAds;
        this.reqPermission = reqPermission;
        // Unlike the main constructor, this replaces the bean's flag with the argument outright,
        // so false clears a true bean value.
        params.setReqPermission(reqPermission);
        if (AdConstants.CSJAD.equalsIgnoreCase(params.getAdPlatform())) {
            // The caller's mTTAds list goes to the helper together with the listener; this object
            // keeps the same list reference.
            new CSJNativeAdLoadUtils(context, activity, params, mTTAds, listener).init();
        } else if (AdConstants.GDTAD.equalsIgnoreCase(params.getAdPlatform())) {
        } else if (AdConstants.KSAD.equalsIgnoreCase(params.getAdPlatform())) {
        }
    }

    /**
     * 该构造方法为原生自渲染广告
     *
     * @param params 请求广告参数封装类
     * @param context 上下文
     * @param activity Activity
     * @param ads 自渲染广告内容
     * @param listener 请求广告结果
     * @param reqPermission 是否自动申请广告所需权限
     */
    public RequestAdUtils(ReqAdParamBean params, Context context, Activity activity,
                          List<AdExpressInfo> ads, AdCallBackListener listener,
                          boolean reqPermission) {
        if (params == null) {
            return;
        }
        this.params = params;
        this.context = context;
        this.activity = activity;
        this.listener = listener;
        // Stores the caller's list reference and keeps no container, because rendering happens
        // later through the AdExpressInfo constructor.
        this.ads = ads;
        this.reqPermission = reqPermission;
        // The argument replaces the bean's flag outright.
        params.setReqPermission(reqPermission);
        // Each platform gets its own list helper; all are built with the same five arguments and
        // started by init().
        if (AdConstants.CSJAD.equalsIgnoreCase(params.getAdPlatform())) {
            new CSJNativeAdListLoadUtils(context, activity, params, ads, listener).init();
        } else if (AdConstants.GDTAD.equalsIgnoreCase(params.getAdPlatform())) {
            new GDTNativeAdListLoadUtils(context, activity, params, ads, listener).init();
        } else if (AdConstants.KSAD.equalsIgnoreCase(params.getAdPlatform())) {
            new KSNativeAdListLoadUtils(context, activity, params, ads, listener).init();
        }
    }

    /**
     * Dispatches on the csjad ad type. An exception thrown while building a helper or during its
     * init() call is caught, logged and reported once through error(); an unknown type does
     * nothing.
     */
    public void loadCsjAd() {
        try {
            // Banner, splash, draw and native helpers receive the container; video and both
            // interstitial kinds are built without one.
            if (AdConstants.BANNER.equalsIgnoreCase(params.getAdType())) {
                new CSJBannerAdUtils(context, activity, container, params, listener).init();
            } else if (AdConstants.VIDEO.equalsIgnoreCase(params.getAdType())) {
                new CSJVideoAdUtils(context, activity, params, listener).init();
            } else if (AdConstants.INSCREEN.equalsIgnoreCase(params.getAdType())) {
                new CSJInScreenAdUtils(context, activity, params, listener).init();
            } else if (AdConstants.SPLASH.equalsIgnoreCase(params.getAdType())) {
                new CSJSplashAdUtils(context, activity, container, params, listener).init();
            } else if (AdConstants.DRAW.equalsIgnoreCase(params.getAdType())) {
                new CSJDrawAdUtils(context, activity, container, params, listener).init();
            } else if (AdConstants.NATIVE.equalsIgnoreCase(params.getAdType())) {
                new CSJNativeAdUtils(context, activity, container, params, listener).init();
            } else if (AdConstants.NEW_INSCREEN.equalsIgnoreCase(params.getAdType())) {
                // Newinscreen has its own helper on this platform, unlike the gdtad branch.
                new CSJInScreenNewAdUtils(context, activity, params, listener).init();
            }
        } catch (Exception e) {
            // Runs only for exceptions raised within this call; a null message prints as "null".
            Log.e(TAG, "error : " + e.getMessage());
            e.printStackTrace();
            // The listener may be null, for example when the constructor returned early, and then
            // the failure is only logged.
            if (listener != null) {
                listener.error("异常");
            }
        }
    }

    /**
     * Same structure as loadCsjAd, but several types share helpers here: draw and native both
     * build GDTNativeAdUtils, and inscreen and newinscreen both build GDTInScreenAdUtils.
     */
    public void loadGdtAd() {
        try {
            if (AdConstants.BANNER.equalsIgnoreCase(params.getAdType())) {
                new GDTBannerAdUtils(context, activity, container, params, listener).init();
            } else if (AdConstants.VIDEO.equalsIgnoreCase(params.getAdType())) {
                new GDTVideoAdUtils(context, activity, params, listener).init();
            } else if (AdConstants.INSCREEN.equalsIgnoreCase(params.getAdType())) {
                new GDTInScreenAdUtils(context, activity, params, listener).init();
            } else if (AdConstants.SPLASH.equalsIgnoreCase(params.getAdType())) {
                new GDTSplashAdUtils(context, activity, container, params, listener).init();
            } else if (AdConstants.DRAW.equalsIgnoreCase(params.getAdType())) {
                // Draw uses the native helper, so both types follow the same loading path on this
                // platform.
                new GDTNativeAdUtils(context, activity, container, params, listener).init();
            } else if (AdConstants.NATIVE.equalsIgnoreCase(params.getAdType())) {
                new GDTNativeAdUtils(context, activity, container, params, listener).init();
            } else if (AdConstants.NEW_INSCREEN.equalsIgnoreCase(params.getAdType())) {
                // Newinscreen reuses the interstitial helper, so it behaves like inscreen here.
                new GDTInScreenAdUtils(context, activity, params, listener).init();
            }
        } catch (Exception e) {
            Log.e(TAG, "error : " + e.getMessage());
            e.printStackTrace();
            if (listener != null) {
                listener.error("异常");
            }
        }
    }

    /**
     * Same structure as loadCsjAd; every KS helper takes the container, and its constructor
     * expects params before container, the reverse of the other two platforms.
     */
    public void loadKsAd() {
        try {
            if (AdConstants.BANNER.equalsIgnoreCase(params.getAdType())) {
                new KSBannerAdUtils(context, activity, params, container, listener).init();
            } else if (AdConstants.VIDEO.equalsIgnoreCase(params.getAdType())) {
                new KSVideoAdUtils(context, activity, params, container, listener).init();
            } else if (AdConstants.INSCREEN.equalsIgnoreCase(params.getAdType())) {
                new KSInScreenAdUtils(context, activity, params, container, listener).init();
            } else if (AdConstants.SPLASH.equalsIgnoreCase(params.getAdType())) {
                new KSSplashAdUtils(context, activity, params, container, listener).init();
            } else if (AdConstants.DRAW.equalsIgnoreCase(params.getAdType())) {
                new KSDrawAdUtils(context, activity, params, container, listener).init();
            } else if (AdConstants.NATIVE.equalsIgnoreCase(params.getAdType())) {
                new KSNativeAdUtils(context, activity, params, container, listener).init();
            } else if (AdConstants.NEW_INSCREEN.equalsIgnoreCase(params.getAdType())) {
                new KSNewInScreenAdUtils(context, activity, params, container, listener).init();
            }
        } catch (Exception e) {
            Log.e(TAG, "error : " + e.getMessage());
            e.printStackTrace();
            if (listener != null) {
                listener.error("异常");
            }
        }
    }
}
