/*
 * Loads a splash-screen ad through KsAdSDK, places its view in a FrameLayout the caller supplies,
 * and reports outcomes to an AdCallBackListener. The caller builds the object and then calls init.
 * init checks params, initialises the SDK with the app id, and starts an asynchronous load. The
 * load callback shows or hides the container, and on success addView builds the ad view and
 * attaches it. The listener receives fail on load or show errors, success when the ad ends, is
 * skipped or cannot be attached, and close when the download dialog is dismissed.
 */
package com.galrera.framework.ad.kuaishou;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.SdkConfig;
import com.galrera.framework.ad.AdCallBackListener;
import com.galrera.framework.ad.ReqAdParamBean;

public class KSSplashAdUtils {
    private String TAG="KSSplashAdUtils";
    private Context context;
    private Activity activity;
    private ReqAdParamBean  params;
    private FrameLayout mSplashAdContainer;
    private boolean reqPermission;
    private AdCallBackListener listener;

    public KSSplashAdUtils(Context context, Activity activity, ReqAdParamBean params, FrameLayout mSplashAdContainer, AdCallBackListener adCallBackListener) {
        this.context=context;
        this.activity=activity;
        this.params=params;
        this.mSplashAdContainer=mSplashAdContainer;
        this.listener=adCallBackListener;
    }
    /**
     * If params is null and there is no listener, the thrown exception is caught below and only
     * logged, because the catch block also checks for a listener, so no callback is made at all.
     */
    public void init() {
        try {
            if (params==null){
                if(listener==null){throw new Exception("广告id不合法...");}else{
                    listener.error("广告id不合法...");
                }
                return;
            }
            reqPermission=params.isReqPermission();
            // adInit already sends its own error to the listener, so a false result just stops
            // init without a second callback.
            if (!adInit()) {
                return;
            }
            requestSplashScreenAd();
        } catch (Exception e) {
            Log.e(TAG, "error"+e.getMessage());
            e.printStackTrace();
            if (listener!=null){
                listener.error("error"+e.getMessage());
            }
        }
    }

    /**
     * Returns false instead of throwing so init can stop before any request is made; the app name
     * is the id with a prefix, so an app id "123" gives "应用123".
     */
    private boolean adInit() {
        try {
            KsAdSDK.init(context, new SdkConfig.Builder()
                    .appId(params.getAdAppId())
                    .appName("应用"+params.getAdAppId())
                    .showNotification(true)
                    .build());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "error : "+e.getMessage());
            if (listener!=null){
                listener.error("error"+e.getMessage());
            }
            return false;
        }
    }


    /**
     * Static, so it holds the most recently loaded ad across every instance; it is set on load and
     * cleared on a show error or a click, but not when the ad ends or is skipped.
     */
    public static KsSplashScreenAd ksSplashScreenAd;
    public void requestSplashScreenAd() {
        // Long.valueOf throws NumberFormatException for a non-numeric code id; when called from
        // init that is caught and reported as error, but a direct call lets it propagate.
        KsScene scene = new KsScene.Builder(Long.valueOf(params.getAdCodeId()))// 此处传入代码位Id
                .build();

        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int code, String msg) {
                // The container is hidden before the listener hears fail, so a failed load leaves
                // nothing of the splash area on screen.
                mSplashAdContainer.setVisibility(View.GONE);
                showTips("开屏广告请求失败" + code + msg);
                if (listener!=null){
                    listener.fail("开屏广告请求失败"+code+msg);
                }
            }

            @Override
            public void onRequestResult(int adNumber) {
                showTips("开屏广告广告填充个数：" + adNumber);
            }

            @Override
            public void onSplashScreenAdLoad(KsSplashScreenAd splashScreenAd) {
                mSplashAdContainer.setVisibility(View.VISIBLE);
                showTips("开始数据返回成功");
                addView(splashScreenAd);
                ksSplashScreenAd=splashScreenAd;
            }
        });
    }

    /**
     * Builds the ad view with an interaction listener and puts it in the container; if there is no
     * view, no container, or the activity is finishing, the listener gets success at once.
     */
    private void addView(KsSplashScreenAd splashScreenAd) {
        View view = splashScreenAd.getView(context, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdShowError(int code, String extra) {
                showTips("开屏广告显示错误 " + code + " extra " + extra);
                ksSplashScreenAd=null;
                if (listener!=null){
                    listener.fail("开屏广告显示错误 " + code + " extra " + extra);
                }
            }

            @Override
            public void onAdClicked() {
                showTips("开屏广告点击");
                ksSplashScreenAd=null;
            }

            @Override
            public void onAdShowEnd() {
                showTips("开屏广告显示结束");
                if (listener!=null){
                    listener.success("开屏广告显示结束");
                }
            }

            @Override
            public void onAdShowStart() {
                showTips("开屏广告显示开始");
            }

            @Override
            public void onSkippedAd() {
                showTips("用户跳过开屏广告");
                if (listener!=null){
                    // Skipping reports the same success message as a normal end, so the listener
                    // cannot tell the two apart.
                    listener.success("开屏广告显示结束");
                }
            }

            @Override
            public void onDownloadTipsDialogShow() {
                showTips("开屏广告显示下载合规弹窗");
            }

            @Override
            public void onDownloadTipsDialogDismiss() {
                showTips("开屏广告关闭下载合规弹窗");
                // Only dismissing the download dialog reaches the listener, as close; showing and
                // cancelling it are only logged.
                if (listener!=null){
                    listener.close("开屏广告关闭下载合规弹窗");
                }
            }

            @Override
            public void onDownloadTipsDialogCancel() {
                showTips("开屏广告取消下载合规弹窗");
            }
        });
        if (view != null && mSplashAdContainer!=null && !activity.isFinishing()) {
            // Clearing first leaves the new ad view as the container's only child.
            mSplashAdContainer.removeAllViews();
            mSplashAdContainer.addView(view);
        }else{
            if (listener!=null){
                listener.success("成功");
            }
        }
    }


    /**
     * Writes a debug log only; nothing is shown to the user.
     */
    void showTips(String tips) {
        Log.d(TAG, "showTips " + tips);
    }

}
