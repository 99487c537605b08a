/*
 * Loads one KS full-screen video ad and shows it as soon as it arrives. init checks the
 * parameters, initializes KsAdSDK and calls requestFullScreenAd. That method clears the cached ad
 * and starts an asynchronous load; the load callback stores the first ad in mFullScreenVideoAd and
 * shows it in portrait or landscape according to mIsShowPortrait. showFullScreenVideoAd attaches
 * playback callbacks and launches the ad on the activity. It maps the end of playback to success,
 * dismissal or skip to close, and play errors or an unavailable ad to error.
 */
package com.galrera.framework.ad.kuaishou;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.widget.FrameLayout;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.SdkConfig;
import com.galrera.framework.ad.AdCallBackListener;
import com.galrera.framework.ad.ReqAdParamBean;

import java.util.List;

public class KSNewInScreenAdUtils {
    private String TAG = "KSNewInScreenAdUtils";
    private ReqAdParamBean params;
    private Context context;
    private Activity activity;
    private AdCallBackListener listener;

    private FrameLayout mAdContainer;

    private int screenOrientation = Configuration.ORIENTATION_UNDEFINED;

    private boolean reqPermission;

    /**
     * Holds the ad from the latest load. It is cleared at the start of each request, so an old ad
     * cannot be shown if the new load fails.
     */
    private KsFullScreenVideoAd mFullScreenVideoAd;
    /**
     * Chooses the orientation used when a loaded ad is shown automatically; true selects portrait.
     */
    private boolean mIsShowPortrait = true;

    public KSNewInScreenAdUtils(Context context, Activity activity,
                                ReqAdParamBean params,
                                FrameLayout mAdContainer,
                                AdCallBackListener listener){
        this.context = context;
        this.activity = activity;
        this.params = params;
        this.mAdContainer = mAdContainer;
        this.listener = listener;
    }

    /**
     * A null params with no listener throws, and the catch below only logs the exception.
     */
    public void init() {
        try {
            if (params == null) {
                if (listener != null) {
                    listener.error("广告id不合法...");
                } else {
                    throw new Exception("广告id不合法...");
                }
                return;
            }

            this.reqPermission = params.isReqPermission();

            // 初始化 KS 广告SDK
            if (!adInit()) {
                // adInit has already reported the failure, so this only stops the flow.
                return;
            }

            requestFullScreenAd();

        }catch (Exception e){
            Log.e(TAG,"error"+ e.getMessage());
            e.printStackTrace();
            if(listener!=null){
                listener.error("error"+ e.getMessage());
            }
        }
    }

    /**
     * 初始化 KS 广告SDK
     */
    private boolean adInit() {
        try {
            KsAdSDK.init(context, new SdkConfig.Builder()
                    .appId(params.getAdAppId())
                    .appName("应用" + params.getAdAppId())
                    .showNotification(true)
                    .build());
            return true;
        } catch (Exception e){
            e.printStackTrace();
            Log.e(TAG,"error : "+ e.getMessage());
            if(listener!=null){
                listener.error("error"+ e.getMessage());
            }
            return false;
        }
    }

    /**
     * This method is public, so callers can trigger a reload. Because each call resets
     * mFullScreenVideoAd, a show attempted before the new load completes reports that no ad is
     * available.
     */
    public void requestFullScreenAd() {
        mFullScreenVideoAd = null;
        // No width or count is set, and a non-numeric code id throws from Long.valueOf before any
        // request is made.
        KsScene scene = new KsScene.Builder(Long.valueOf(params.getAdCodeId())).build();
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                showTips("全屏视频广告请求失败" + code + msg);
                if(listener != null){
                    listener.error("全屏视频广告请求失败" + code + msg);
                }
            }

            @Override
            public void onFullScreenVideoResult(List<KsFullScreenVideoAd> ksFullScreenVideoAds) {
                // Only logs the count, with 0 for a null list; showing waits for
                // onFullScreenVideoAdLoad.
                showTips("广告数据请求成功 " + (ksFullScreenVideoAds != null ? ksFullScreenVideoAds.size() : 0));
            }

            @Override
            public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ksFullScreenVideoAds) {
                // A null or empty result reports an error and leaves mFullScreenVideoAd null.
                if (ksFullScreenVideoAds != null && ksFullScreenVideoAds.size() > 0) {
                    mFullScreenVideoAd = ksFullScreenVideoAds.get(0);
                    showTips("全屏视频广告请求成功");
                    if(mIsShowPortrait){
                        realShowPortrait();
                    }else{
                        realShowLandscape();
                    }
                } else if(listener != null){
                    listener.error("全屏视频广告数据为空");
                }
            }
        });
    }

    /**
     * Passes no playback config, whereas realShowLandscape passes a config with showLandscape set.
     */
    public void realShowPortrait() {
        showFullScreenVideoAd(null);
    }

    public void realShowLandscape() {
        showFullScreenVideoAd(new KsVideoPlayConfig.Builder().showLandscape(true).build());
    }

    private void showFullScreenVideoAd(KsVideoPlayConfig config){
        // isAdEnable is checked as well, so an ad that is stored but no longer usable goes to the
        // error branch instead of being shown.
        if (mFullScreenVideoAd != null && mFullScreenVideoAd.isAdEnable()) {
            mFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    showTips("全屏视频广告点击");
                }

                @Override
                public void onPageDismiss() {
                    showTips("全屏视频广告关闭");
                    if(listener != null){
                        listener.close("全屏视频广告关闭");
                    }
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    showTips("全屏视频广告播放出错");
                    if(listener != null){
                        listener.error("全屏视频广告播放出错");
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    // Reaching the end of the video is the only success signal. A skip is reported
                    // as close, the same as a dismissal.
                    showTips("全屏视频广告播放完成");
                    if(listener != null){
                        listener.success("全屏视频广告播放完成");
                    }
                }

                @Override
                public void onVideoPlayStart() {
                    showTips("全屏视频广告播放开始");
                }

                @Override
                public void onSkippedVideo() {
                    showTips("全屏视频广告播放跳过");
                    if(listener != null){
                        listener.close("全屏视频广告播放跳过");
                    }
                }
            });
            // The callbacks registered above fire after this launch, as playback proceeds.
            mFullScreenVideoAd.showFullScreenVideoAd(activity, config);
        } else {
            showTips("暂无可用全屏视频广告，请等待缓存加载或者重新刷新");
            if(listener != null){
                listener.error("暂无可用全屏视频广告，请等待缓存加载或者重新刷新");
            }
        }
    }

    /**
     * Writes a debug log entry only; nothing is shown to the user.
     */
    void showTips(String info){
        Log.d(TAG,"showTips " +info);
    }


}
