/*
 * Loads one Kuaishou feed ad as a banner and places its view inside the supplied FrameLayout,
 * reporting progress through AdCallBackListener. The caller builds the object and then calls init,
 * which checks params and the container, starts the SDK through adInit and, only if that succeeds,
 * calls requestAd. The load callback mutes the first returned ad's video and passes it to showAd,
 * which attaches interaction callbacks and swaps the container contents. The listener gets error
 * on bad input, SDK or load failure, success when the ad is exposed, and close when the user
 * dislikes it.
 */
package com.galrera.framework.ad.kuaishou;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.SdkConfig;
import com.galrera.framework.ad.AdCallBackListener;
import com.galrera.framework.ad.ReqAdParamBean;

import java.util.List;

public class KSBannerAdUtils {
    private String TAG = "KSBannerAdUtils";
    private Context context;
    private Activity activity;
    private ReqAdParamBean params;
    private AdCallBackListener listener;
    private boolean reqPermission;
    private FrameLayout mAdContainer;
    private int adCount = 1;
    /**
     * Default width sent to KsScene; init replaces it with a positive params width (720 gives 720,
     * while 0 or -1 keeps 600).
     */
    private int width = 600;

    public KSBannerAdUtils(Context context, Activity activity, ReqAdParamBean params, FrameLayout mAdContainer, AdCallBackListener listener) {
        this.context = context;
        this.activity = activity;
        this.params = params;
        this.mAdContainer = mAdContainer;
        this.listener = listener;
    }

    /**
     * When the listener is null, each check throws instead, and the catch below only logs it
     * because it skips the null listener; for example, null params with a null listener ends as a
     * single log line and no callback.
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
            // Width is taken before the container check, so it is stored even when init then stops
            // for a null container.
            if (params.getWidth() > 0) width = params.getWidth();
            if (mAdContainer == null) {
                if (listener == null) {
                    throw new Exception("内容组件为空...");
                } else {
                    listener.error("内容组件为空...");
                }
                return;
            }

            this.reqPermission = params.isReqPermission();
            // adInit has already reported its own failure, so init just stops here.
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
     * Starts the SDK with the app id from params and an app name built from a fixed prefix plus
     * that id; any exception becomes a listener error and a false result.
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
        // Any exception raised while building the scene reaches the catch in init, because
        // requestAd runs inside its try.
        KsScene scene = new KsScene.Builder(Long.valueOf(params.getAdCodeId())).width(width).adNum(adCount).build();
        KsAdSDK.getLoadManager().loadConfigFeedAd(scene, new KsLoadManager.FeedAdListener() {
            @Override
            public void onError(int code, String msg) {
                showTips("广告数据请求失败" + code + msg);
                if (listener != null) {
                    listener.error("广告数据请求失败" + code + msg);
                }
            }

            @Override
            public void onFeedAdLoad(List<KsFeedAd> list) {
                // A null or empty result is reported as an error, so the caller always gets a
                // callback for a finished load.
                if (list == null || list.isEmpty()) {
                    showTips("广告数据为空");
                    if (listener != null) {
                        listener.error("广告数据为空");
                    }
                    return;
                }
                KsFeedAd ksFeedAd = list.get(0);
                // Sound is off, and dataFlowAutoStart(true) lets the video start on its own.
                ksFeedAd.setVideoPlayConfig(new KsAdVideoPlayConfig.Builder().videoSoundEnable(false).dataFlowAutoStart(true).build());
                showAd(ksFeedAd);
            }
        });
    }

    /**
     * Only writes a debug log; nothing is shown to the user.
     */
    void showTips(String tips) {
        Log.d(TAG, "showTips " + tips);
    }

    private void showAd(KsFeedAd ksFeedAd) {
        // Callbacks are attached before getFeedView, so no interaction event is missed.
        ksFeedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                showTips("广告点击回调");
            }

            @Override
            public void onAdShow() {
                showTips("广告曝光回调");
                if (listener != null) {
                    listener.success("广告曝光回调");
                }
            }

            @Override
            public void onDislikeClicked() {
                // 此广告不喜欢时，会有此回调，一般发生在信息流场景，告知此广告不再喜欢
                // 发生点击回调时，需要将此广告条目删除并刷新
                showTips("广告不喜欢回调");
                // Clears the ad from the container before telling the listener it was closed.
                mAdContainer.removeAllViews();
                if (listener != null) {
                    listener.close("广告不喜欢回调");
                }
            }

            @Override
            public void onDownloadTipsDialogShow() {
                showTips("广告展示下载合规弹窗");
            }

            @Override
            public void onDownloadTipsDialogDismiss() {
                showTips("关闭广告下载合规弹窗");
            }
        });
        View feedView = ksFeedAd.getFeedView(activity);
        // If the view is null or the activity is finishing, nothing is added and the listener gets
        // no callback.
        if (feedView != null && !activity.isFinishing()) {
            // Emptying the container first means it holds only this ad's view.
            mAdContainer.removeAllViews();
            mAdContainer.addView(feedView);
        }
    }
}
