/*
 * Loads a batch of KS feed ads and appends each one, wrapped in an AdExpressInfo, to a list
 * supplied by the caller, without rendering anything. The caller constructs the object and then
 * calls init. init validates the request parameters, derives the width and ad count, initializes
 * KsAdSDK and sends an asynchronous feed request. Results and failures reach the caller only
 * through the AdCallBackListener. The list is filled from the SDK callback, so the caller should
 * read it after success is reported.
 */
package com.galrera.framework.ad.kuaishou;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.SdkConfig;
import com.galrera.framework.ad.AdCallBackListener;
import com.galrera.framework.ad.AdExpressInfo;
import com.galrera.framework.ad.ReqAdParamBean;

import java.util.List;

public class KSNativeAdListLoadUtils {
    private String TAG = "KSNativeAdUtils";
    private ReqAdParamBean params;
    private Context context;
    private Activity activity;
    private AdCallBackListener listener;

    /**
     * Owned by the caller; this class only appends to it and never clears it, so repeated loads
     * into the same list accumulate entries.
     */
    private List<AdExpressInfo> mAdList;

    /**
     * Defaults used when the request gives no positive value; init overrides them before requestAd
     * reads them.
     */
    private int adCount = 1;
    private int width = 600;

    public KSNativeAdListLoadUtils(Context context, Activity activity,
                                   ReqAdParamBean params,
                                   List<AdExpressInfo> mAdList,
                                   AdCallBackListener listener){
        this.context = context;
        this.activity = activity;
        this.params = params;
        this.mAdList = mAdList;
        this.listener = listener;
    }

    /**
     * Each failure is reported through listener.error. When no listener exists, the null-params
     * branch throws instead, and the catch below only logs it.
     */
    public void init() {
        try {
            if (params == null) {
                if (listener != null) {
                    listener.error("广告id不合法...");
                } else {
                    throw new Exception("广告id不合法...");
                }
                // Stops before any later step dereferences the null params.
                return;
            }

            if(params.getWidth() > 0){
                width = params.getWidth();
            }

            // The count is clamped to 1..5: a request for 8 becomes 5, while 0 or a negative value
            // keeps the default of 1.
            if(params.getAdCount() > 0){
                adCount = params.getAdCount();
                if(adCount > 5){
                    adCount = 5;
                }
            }

            // 初始化 KS 广告SDK
            if (!adInit()) {
                // adInit has already reported the failure to the listener, so returning here
                // avoids sending a second error.
                return;
            }

            requestAd();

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
        // Returns false instead of throwing, so init can stop after one error report. The app id
        // is also appended to the app name passed to the SDK.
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

    // 请求信息流广告
    private void requestAd() {
        // Long.valueOf throws for a non-numeric code id. The exception escapes to the catch in
        // init, which logs it and reports it to the listener.
        KsScene scene = new KsScene.Builder(Long.valueOf(params.getAdCodeId()))
                .width(width)
                .adNum(adCount)
                .build();
        // The load is asynchronous, so init returns before either callback runs.
        KsAdSDK.getLoadManager().loadConfigFeedAd(
                scene,
                new KsLoadManager.FeedAdListener() {
                    @Override
                    public void onError(int code, String msg) {
                        showTips("广告数据请求失败" + code + msg);
                        if(listener!=null){
                            listener.error("广告数据请求失败" + code + msg);
                        }
                    }

                    @Override
                    public void onFeedAdLoad(List<KsFeedAd> list) {
                        // An empty or null result counts as an error, so success is only reported
                        // after at least one ad has been appended.
                        if (list == null || list.isEmpty()) {
                            showTips("广告数据为空");
                            if(listener!=null){
                                listener.error("广告数据为空");
                            }
                            return;
                        }

                        for (KsFeedAd  ad: list) {
                            // Each ad gets its sound disabled and the dataFlowAutoStart flag set
                            // before it is handed to the caller.
                            ad.setVideoPlayConfig(new KsAdVideoPlayConfig.Builder()
                                    .videoSoundEnable(false)
                                    .dataFlowAutoStart(true)
                                    .build());

                            AdExpressInfo expressInfo = new AdExpressInfo();
                            expressInfo.setAdInfo(ad);
                            expressInfo.setAdPlatform(params.getAdPlatform());
                            mAdList.add(expressInfo);
                        }

                        if (listener != null) {
                            // One success call covers the whole batch and is sent only after every
                            // ad has been added.
                            listener.success("success");
                        }

                    }
                });
    }

    /**
     * Registers interaction callbacks on a single ad: exposure maps to listener.success and
     * dislike maps to listener.close, while other events are only logged.
     */
    private void showAd(KsFeedAd feedAd) {
        feedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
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
                showTips("广告不喜欢回调");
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
        View feedView = feedAd.getFeedView(activity);
        if (feedView != null && !activity.isFinishing()) {
        }
    }

    /**
     * Writes a debug log entry only; nothing is shown on screen.
     */
    void showTips(String info) {
        Log.d(TAG, "showTips " +info);
    }


}
