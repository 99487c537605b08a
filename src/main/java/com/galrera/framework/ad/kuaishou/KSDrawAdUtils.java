/*
 * Loads a Kuaishou draw ad and puts the view of the first returned ad into the given FrameLayout.
 * init checks only params, starts the SDK through adInit and then calls requestAd. That method
 * asks for as many ads as params specify. On load, showAd attaches playback callbacks and swaps
 * the container contents. The listener gets error for bad params, SDK or load failure, an empty
 * result or a playback error, and success when the video ends.
 */
package com.galrera.framework.ad.kuaishou;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.SdkConfig;
import com.galrera.framework.ad.AdCallBackListener;
import com.galrera.framework.ad.ReqAdParamBean;

import java.util.List;

public class KSDrawAdUtils {
    private FrameLayout mVideoContainer;
    private String TAG = "KSVideoAdUtils";
    private Context context;
    private Activity activity;
    private ReqAdParamBean params;
    private AdCallBackListener listener;
    private boolean reqPermission;
    private int adCount = 1;

    public KSDrawAdUtils(Context context, Activity activity, ReqAdParamBean params, FrameLayout mVideoContainer, AdCallBackListener listener) {
        this.context = context;
        this.activity = activity;
        this.params = params;
        this.mVideoContainer = mVideoContainer;
        this.listener = listener;
    }

    /**
     * When the listener is null, the params check throws and the catch only logs, so no callback
     * is made.
     */
    public void init() {
        try {
            if (params == null) {
                if (listener == null) {
                    throw new Exception("请求参数不合法");
                } else {
                    listener.error("请求参数不合法");
                }
                return;
            }
            // Unlike the banner helper, no width or container check happens here; the container is
            // first used when the ad loads.
            this.reqPermission = params.isReqPermission();
            if (!adInit()) {
                return;
            }
            requestAd();
        } catch (Exception e) {
            Log.e(TAG, "error" + e.getMessage());
            e.printStackTrace();
            if (listener != null) {
                listener.error("error" + e.getMessage());
            }
        }
    }

    /**
     * Same SDK start as the banner helper: the app id from params, a fixed name prefix plus that
     * id, and failures turned into a listener error with a false result.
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

    private void requestAd() {
        // The ad count comes from params, not from the adCount field; however many arrive, only
        // the first is shown.
        KsScene scene = new KsScene.Builder(Long.valueOf(params.getAdCodeId())).adNum(params.getAdCount()).build();
        KsAdSDK.getLoadManager().loadDrawAd(scene, new KsLoadManager.DrawAdListener() {
            @Override
            public void onError(int code, String msg) {
                showTips("广告数据请求失败" + code + msg);
                if (listener != null) {
                    listener.error("广告数据请求失败" + code + msg);
                }
            }


            @Override
            public void onDrawAdLoad(List<KsDrawAd> list) {
                // A null or empty list ends with an error callback, not silence.
                if (list == null || list.isEmpty()) {
                    showTips("广告数据为空");
                    if (listener != null) {
                        listener.error("广告数据为空");
                    }
                    return;
                }
                // Any other ads in the list are dropped.
                KsDrawAd drawAd = list.get(0);
                showAd(drawAd);
            }
        });
    }

    void showTips(String tips) {
        Log.d(TAG, "showTips " + tips);
    }

    /**
     * Callbacks go on the ad before its view is built; most of them only log.
     */
    private void showAd(KsDrawAd drawAd) {
        drawAd.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                showTips("广告点击回调");
            }

            @Override
            public void onAdShow() {
                showTips("广告曝光回调");
            }

            @Override
            public void onVideoPlayStart() {
                showTips("广告视频开始播放");
            }

            @Override
            public void onVideoPlayPause() {
                showTips("广告视频暂停播放");
            }

            @Override
            public void onVideoPlayResume() {
                showTips("广告视频恢复播放");
            }

            // The end of playback is the only event reported as success.
            @Override
            public void onVideoPlayEnd() {
                showTips("广告视频播放结束");
                if (listener != null) {
                    listener.success("广告视频播放出错");
                }
            }

            // A playback error goes to the listener's error channel.
            @Override
            public void onVideoPlayError() {
                showTips("广告视频播放出错");
                if (listener != null) {
                    listener.error("广告视频播放出错");
                }
            }
        });

        View drawView = drawAd.getDrawView(activity);

        // If the view is null or the activity is finishing, the ad is not shown and the listener
        // hears nothing.
        if (drawView != null && !activity.isFinishing()) {
            mVideoContainer.removeAllViews();
            mVideoContainer.addView(drawView);
        }
    }

}
