/*
 * Loads a rewarded video through KsAdSDK, plays it as soon as it arrives, and forwards results to
 * an AdCallBackListener. It also records in the shared ReqAdParamBean whether the reward was
 * earned. init checks params, initialises the SDK, and calls requestRewardAd, whose load callback
 * keeps the first ad of the list. It then calls the portrait or landscape entry point depending on
 * mIsShowPortrait. Both entry points end in showRewardVideoAd, which attaches the interaction
 * listener and starts playback only if the cached ad reports itself enabled. Reward callbacks set
 * the bean's reward flag to true, so the result is visible through the params object the caller
 * passed in.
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
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.SdkConfig;
import com.galrera.framework.ad.AdCallBackListener;
import com.galrera.framework.ad.ReqAdParamBean;

import java.util.List;

public class KSVideoAdUtils {
    private String TAG="KSVideoAdUtils";
    private Context context;
    private Activity activity;
    private ReqAdParamBean  params;
    private FrameLayout mAdContainer;
    private boolean reqPermission;
    private AdCallBackListener listener;

    private KsFullScreenVideoAd mFullScreenVideoAd;
    /**
     * Passed to the scene builder so the load asks for ads in this orientation.
     */
    private int screenOrientation = Configuration.ORIENTATION_PORTRAIT; // 竖屏
    /**
     * Chooses realShowPortrait or realShowLandscape once an ad loads; it starts true.
     */
    private boolean mIsShowPortrait = true;//是否竖屏播放
    public KSVideoAdUtils(Context context, Activity activity, ReqAdParamBean params, FrameLayout mAdContainer, AdCallBackListener adCallBackListener) {
        this.context=context;
        this.activity=activity;
        this.params=params;
        this.mAdContainer=mAdContainer;
        this.listener=adCallBackListener;
    }
    /**
     * If params is null and there is no listener, the thrown exception is caught below and only
     * logged, so no callback is made.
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
            // adInit reports its own failure to the listener, so init only needs to stop here.
            if (!adInit()) {
                return;
            }
            requestRewardAd();
        } catch (Exception e) {
            Log.e(TAG, "error"+e.getMessage());
            e.printStackTrace();
            if (listener!=null){
                listener.error("error"+e.getMessage());
            }
        }
    }

    /**
     * Same SDK setup as the splash loader: it returns false rather than throwing, and it builds
     * the app name as a prefix plus the id, for example "应用123".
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
     * Holds the first ad of the latest successful load and is what showRewardVideoAd plays.
     */
    private KsRewardVideoAd mRewardVideoAd;
    public void requestRewardAd() {
        // Cleared before each request, so a failed reload leaves no earlier ad to be shown.
        mRewardVideoAd = null;

        // Long.valueOf throws for a non-numeric code id; from init that becomes an error callback,
        // but from a direct call it propagates.
        KsScene scene = new KsScene.Builder(Long.valueOf(params.getAdCodeId())) // 此处传入代码位Id
                .screenOrientation(screenOrientation)
                .build();

        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                showTips("激励视频广告请求失败" + code + msg);
                if (listener!=null){
                    listener.error("激励视频广告请求失败" + code + msg);
                }
            }

            @Override
            public void onRewardVideoResult(List<KsRewardVideoAd> list) {
                // Only logs how many ads came back, counting a null list as 0; playback waits for
                // onRewardVideoAdLoad.
                showTips("激励视频广告请求结果返回 " + (list != null ? list.size() : 0));
            }

            @Override
            public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
                // Only the first ad is used; a null or empty list becomes an error callback
                // instead of a show attempt.
                if (list != null && list.size() > 0) {
                    mRewardVideoAd = list.get(0);
                    showTips("激励视频广告请求成功");
                    if (mIsShowPortrait) {
                        realShowPortrait(); // 竖屏情况下，走这一步
                    } else {
                        realShowLandscape(); // 横屏情况下，走这一步
                    }
                } else if (listener!=null){
                    listener.error("激励视频广告数据为空");
                }
            }
        });
    }


    /**
     * Passes a null config, and it leaves the bean's reward flag as it is; only the landscape path
     * clears the flag before playback.
     */
    public void realShowPortrait() {
        showRewardVideoAd(null);
    }

    /** 横版播放，播放前先重置激励状态*/
    public void realShowLandscape() {
        // Resetting before play means the flag ends true only if a verify callback fires during
        // this playback.
        params.setRewardValid(false);
        KsVideoPlayConfig landscapeConfig = new KsVideoPlayConfig.Builder()
                .showLandscape(true)
                .build();
        showRewardVideoAd(landscapeConfig);
    }

    /**
     * If the cached ad is missing or not enabled, the listener gets error and nothing plays.
     */
    private void showRewardVideoAd(KsVideoPlayConfig ksVideoPlayConfig) {
        //播放前，先判断是否有缓存，是否有效
        if (mRewardVideoAd != null && mRewardVideoAd.isAdEnable()) { //isAdEnable 广告是否可用
            // The interaction listener is attached before showRewardVideoAd is called, so events
            // from the start of playback reach it.
            mRewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {

                @Override
                public void onPageDismiss() {
                    showTips("激励视频广告关闭");
                    if (listener!=null){
                        // Closing the ad page reaches the listener as close, separate from the
                        // success sent at video end.
                        listener.close("激励视频广告播放完成");
                    }
                }

                @Override
                public void onVideoPlayError(final int code, final int extra) {
                    showTips("激励视频广告播放出错");
                    if (listener!=null){
                        listener.error("激励视频广告播放完成");
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    showTips("激励视频广告播放完成");
                    if (listener!=null){
                        // Success only means playback finished; whether a reward was earned is
                        // carried by the bean's flag.
                        listener.success("激励视频广告播放完成");
                    }
                }

                // Skipping to the end makes no listener call and does not touch the reward flag.
                @Override
                public void onVideoSkipToEnd(long playDuration) {
                }

                @Override
                public void onVideoPlayStart() {
                    showTips("激励视频广告播放开始");
                }

                @Override
                public void onRewardVerify() {
                    showTips("激励视频广告获取激励");
                    // Each of the three verify callbacks sets the flag to true, and none of them
                    // sets it back to false.
                    params.setRewardValid(true);
                }

                @Override
                public void onRewardStepVerify(int taskType, int currentTaskStatus) {
                    showTips("激励视频广告分阶段获取激励");
                    params.setRewardValid(true);
                }

                @Override
                public void onExtraRewardVerify(int count) {
                    params.setRewardValid(true);
                    showTips("激励视频广告额外奖励");
                }

                @Override
                public void onAdClicked() {
                    showTips("激励视频广告点击");
                }
            });

            mRewardVideoAd.showRewardVideoAd(activity, ksVideoPlayConfig); //ksVideoPlayConfig 为null 时为默认视频方向进行播放
        } else {

            showTips("暂无可用激励视频广告，请等待缓存加载或者重新刷新");
            if (listener!=null){
                listener.error("暂无可用激励视频广告，请等待缓存加载或者重新刷新");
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
