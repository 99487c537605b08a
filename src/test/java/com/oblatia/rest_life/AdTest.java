/*
 * Robolectric tests that the shared framework's ad helpers always end in the AdCallBackListener or
 * other listener the caller passed in, for the platform codes "csjad", "gdtad", "ksad" and the
 * topon splash path. recorder turns each callback into a "<label> <kind>: <msg>" string, and every
 * test compares the whole list in order, so an extra, missing or repeated callback fails. Where a
 * test needs SDK events, it fires them by hand: fake builds proxy ad objects that keep the
 * listener the helper installs, and reflection reads listeners out of private fields.
 */
package com.oblatia.rest_life;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.splashad.api.ATSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.galrera.framework.ad.AdCallBackListener;
import com.galrera.framework.ad.AdCommonUtils;
import com.galrera.framework.ad.AdExpressInfo;
import com.galrera.framework.ad.ReqAdParamBean;
import com.galrera.framework.ad.gdt.GDTVideoAdUtils;
import com.galrera.framework.ad.pangle.CSJNativeAdListLoadUtils;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.oblatia.rest_life.util.AdToponUtils;
import com.qq.e.comm.util.AdError;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Issue 4: with no ad to be had, every network ends in the callback the caller handed in, so the screen goes on. */
public class AdTest extends AppTestBase {

    @Test
    public void everyNetworkWithoutAdEndsInTheCallersCallback() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> calls = new ArrayList<>();
        // Each platform code gets the same splash request and its own labelled recorder.
        for (String platform : new String[]{"csjad", "gdtad", "ksad"}) {
            ReqAdParamBean bean = new ReqAdParamBean();
            bean.setAdPlatform(platform);
            bean.setAdType("splash");
            bean.setAdAppId("local-ad-app");
            bean.setAdCodeId("1001");
            AdCommonUtils.sendAdRequest(bean, activity, activity, new FrameLayout(activity), recorder(platform, calls));
        }
        FrameLayout container = new FrameLayout(activity);
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The topon splash path takes a StartListener instead of an AdCallBackListener, so its
        // callbacks are recorded by hand.
        new AdToponUtils(activity, activity, "AdTest").showSplashAd("local-splash", "start", container, "",
                new AdToponUtils.StartListener() {
                    public void onNoAdError(ATSplashAd ad) {
                        calls.add("toponad onNoAdError");
                    }

                    public void onAdDismiss(ATSplashAd ad) {
                        calls.add("toponad onAdDismiss");
                    }

                    public void onAdLoadTimeout(ATSplashAd ad) {
                        calls.add("toponad onAdLoadTimeout");
                    }

                    public void onAdLoaded(ATSplashAd ad) {
                        calls.add("toponad onAdLoaded");
                    }
                });
        // Lets the asynchronous no-ad answers arrive before the list is checked.
        idle(100);

        // One entry per platform in call order; each platform words its no-ad answer differently
        // and sends it to a different method: error, fail, or onNoAdError.
        assertEquals(Arrays.asList(
                "csjad error: " + TTAdNative.NO_AD_MSG,
                "gdtad error: " + AdError.NO_AD_MSG,
                "ksad fail: 开屏广告请求失败" + KsLoadManager.NO_AD_CODE + KsLoadManager.NO_AD_MSG,
                "toponad onNoAdError"), calls);
    }

    @Test
    public void rewardVideoWithoutAdLetsTheWaitingFeatureGoOn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> calls = new ArrayList<>();
        new AdToponUtils(activity, activity, "AdTest").getPlatformAdVideo(new AdToponUtils.VideoListener() {
            public void onSuccess() {
                calls.add("onSuccess");
            }

            public void onError() {
                calls.add("onError");
            }
        });
        // The answer is asynchronous; once anything has arrived, it must be onError alone.
        waitFor("the video's answer", () -> !calls.isEmpty());
        assertEquals(Arrays.asList("onError"), calls);
    }

    /** Issue 19 find 19: a GDT interstitial that finds no ad tells the caller. */
    @Test
    public void gdtInterstitialWithoutAdTellsTheCaller() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> calls = new ArrayList<>();
        // The interstitial gets no container, and its answer is checked at once with no idle.
        AdCommonUtils.sendAdRequest(bean("gdtad", "inscreen"), activity, activity, null, recorder("gdtad", calls));
        // The message joins the code and the text as "code = <code>error : <msg>".
        assertEquals(Arrays.asList("gdtad error: code = " + AdError.NO_AD_CODE + "error : " + AdError.NO_AD_MSG), calls);
    }

    /** Issue 19 find 5: a GDT rewarded video watched to the end and then closed succeeds once. */
    @Test
    public void gdtRewardedVideoWatchedAndClosedSucceedsOnce() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> calls = new ArrayList<>();
        GDTVideoAdUtils util = new GDTVideoAdUtils(activity, activity, bean("gdtad", "video"), recorder("gdtad", calls));
        util.init();
        // Reflection reads the SDK object the helper created during init and then that object's
        // listener field.
        RewardVideoADListener sdkListener = (RewardVideoADListener) field(field(util, "rewardVideoAD"), "listener");
        // Clears any callbacks from init, so only the two events below are counted.
        calls.clear();
        sdkListener.onVideoComplete();
        sdkListener.onADClose();
        // Completing the video and then closing it gives exactly one success.
        assertEquals(Arrays.asList("gdtad success: success"), calls);
    }

    /** Issue 19 find 4: video events of a shown GDT native ad reach that ad's own listener. */
    @Test
    public void gdtNativeVideoEventsReachTheirOwnAdsListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> calls = new ArrayList<>();
        NativeExpressMediaListener[] media = new NativeExpressMediaListener[2];
        for (int i = 0; i < 2; i++) {
            // A final copy of i, so each anonymous ad stores its listener in its own slot.
            int n = i;
            AdExpressInfo info = info("gdtad", new NativeExpressADView(activity) {
                public com.qq.e.comm.pi.AdData getBoundData() {
                    return () -> 2;
                }

                public void setMediaListener(NativeExpressMediaListener listener) {
                    media[n] = listener;
                }

                public void render() {
                }

                public void destroy() {
                }
            });
            AdCommonUtils.sendShowAdReqeust(info, activity, activity, new FrameLayout(activity), recorder("ad" + i, calls));
        }
        // Each ad gets one different video event, so the labels show whether it reached that ad's
        // own recorder.
        media[0].onVideoComplete(null);
        media[1].onVideoError(null, null);
        assertEquals(Arrays.asList("ad0 success: complete", "ad1 error: onVideoError"), calls);
    }

    /** Issue 19 finds 6, 59: the Kuaishou download compliance dialog showing or going is no close of the feed ad. */
    @Test
    public void ksFeedComplianceDialogIsNoClose() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> calls = new ArrayList<>();
        Object[] sdkListener = new Object[1];
        // The proxy stores the interaction listener the helper installs in sdkListener[0].
        KsFeedAd ad = fake(KsFeedAd.class, sdkListener, new View(activity));
        AdCommonUtils.sendShowAdReqeust(info("ksad", ad), activity, activity, new FrameLayout(activity), recorder("ksad", calls));
        KsFeedAd.AdInteractionListener listener = (KsFeedAd.AdInteractionListener) sdkListener[0];
        listener.onDownloadTipsDialogShow();
        listener.onDownloadTipsDialogDismiss();
        listener.onDislikeClicked();
        // Showing or dismissing the download dialog records nothing; only the dislike gives a
        // single close.
        assertEquals(Arrays.asList("ksad close: 广告不喜欢回调"), calls);
    }

    /** Issue 19 finds 7, 8: showing a Pangle express ad renders it once, so its view is added once. */
    @Test
    public void csjExpressAdRendersOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> calls = new ArrayList<>();
        // Runs the three show entry points once each, each with a new container and a new proxy
        // ad.
        for (int i = 0; i < 3; i++) {
            FrameLayout container = new FrameLayout(activity);
            TTNativeExpressAd ad = fake(TTNativeExpressAd.class, new Object[1], new View(activity));
            if (i == 0) {
                AdCommonUtils.showNativeAdRequest(ad, container, activity, recorder("load", calls));
            } else if (i == 1) {
                CSJNativeAdListLoadUtils.showAd(ad, container, activity, recorder("list", calls));
            } else {
                AdCommonUtils.sendShowAdReqeust(info("csjad", ad), activity, activity, container, recorder("show", calls));
            }
            // The proxy adds nothing itself, so exactly one child means the view reached the
            // container once.
            assertEquals(1, container.getChildCount());
        }
        assertEquals(Arrays.asList("load success: success", "list success: success", "show success: success"), calls);
    }

    /** An ad the SDK would have loaded: keeps the listener the util sets; render() answers with a rendered view. */
    @SuppressWarnings("unchecked")
    private static <T> T fake(Class<T> type, Object[] listener, View view) {
        // Builds a dynamic proxy for the given ad interface, so tests can control what the SDK
        // would do.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, m, args) -> {
            // Any setter whose name matches set...InteractionListener has its listener kept in
            // listener[0].
            if (m.getName().matches("set.*InteractionListener")) listener[0] = args[0];
            // render() answers at once with onRenderSuccess(view, 1, 1), so the stored listener
            // must be an ExpressAdInteractionListener.
            if (m.getName().equals("render")) ((TTNativeExpressAd.ExpressAdInteractionListener) listener[0]).onRenderSuccess(view, 1, 1);
            // Methods returning int give 0, methods whose return type the view is an instance of,
            // such as a View getter, give the view, and all others give null.
            return m.getReturnType() == int.class ? 0 : m.getReturnType().isInstance(view) ? view : null;
        });
    }

    private static AdExpressInfo info(String platform, Object ad) {
        AdExpressInfo info = new AdExpressInfo();
        info.setAdPlatform(platform);
        info.setAdInfo(ad);
        return info;
    }

    private static ReqAdParamBean bean(String platform, String type) {
        ReqAdParamBean bean = new ReqAdParamBean();
        bean.setAdPlatform(platform);
        bean.setAdType(type);
        bean.setAdAppId("local-ad-app");
        bean.setAdCodeId("1001");
        return bean;
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the object's own runtime class, not its superclasses.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /**
     * Labels every callback with the given name and its kind, so one list can collect several
     * sources in order.
     */
    private static AdCallBackListener recorder(String platform, List<String> calls) {
        return new AdCallBackListener() {
            public void success(String msg) {
                calls.add(platform + " success: " + msg);
            }

            public void fail(String msg) {
                calls.add(platform + " fail: " + msg);
            }

            public void error(String msg) {
                calls.add(platform + " error: " + msg);
            }

            public void onTimeout(String msg) {
                calls.add(platform + " onTimeout: " + msg);
            }

            public void close(String msg) {
                calls.add(platform + " close: " + msg);
            }
        };
    }
}
