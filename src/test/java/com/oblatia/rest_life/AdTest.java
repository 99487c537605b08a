package com.oblatia.rest_life;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.splashad.api.ATSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.galrera.framework.ad.AdCallBackListener;
import com.galrera.framework.ad.AdCommonUtils;
import com.galrera.framework.ad.ReqAdParamBean;
import com.kwad.sdk.api.KsLoadManager;
import com.oblatia.rest_life.util.AdToponUtils;
import com.qq.e.comm.util.AdError;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Issue 4: with no ad to be had, every network ends in the callback the caller handed in, so the screen goes on. */
public class AdTest extends AppTestBase {

    @Test
    public void everyNetworkWithoutAdEndsInTheCallersCallback() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> calls = new ArrayList<>();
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
        idle(100);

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
        waitFor("the video's answer", () -> !calls.isEmpty());
        assertEquals(Arrays.asList("onError"), calls);
    }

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
