/*
 * Loads between one and three template native ads from the ad SDK and appends the raw
 * TTNativeExpressAd objects to a list the caller owns, with no per-ad wrapping. The caller passes
 * the parameters, the list and a listener to the constructor, then calls init. init takes size and
 * count from the parameters, initialises the SDK via TTAdManagerHolder, creates a loader, and
 * issues the asynchronous request. The listener and the shared list are the only ways results come
 * back. The static showAd binds interaction, dislike and download callbacks to one ad, then
 * renders it into a container.
 */
package com.galrera.framework.ad.pangle;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.StringUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.galrera.framework.ad.AdCallBackListener;
import com.galrera.framework.ad.ReqAdParamBean;

import java.util.List;

public class CSJNativeAdLoadUtils {

    private static String TAG = "CSJNativeAdLoadUtils";
    private Activity activity;
    private Context context;
    /**
     * Default accepted width in dp, kept unless params supply a non-zero width.
     */
    private float width = 350;
    /**
     * Default accepted height, kept unless params supply a non-zero height.
     */
    private float height = 0;
    private int adCount = 1;//请求广告数量为1到3条
    private boolean reqPermission;
    private AdCallBackListener listener;
    private TTAdNative mTTAdNative;
    private ReqAdParamBean params;
    /**
     * Shared with the caller; loaded ads are appended and never removed here, so each successful
     * load grows it.
     */
    private List<TTNativeExpressAd> mTTAds;

    /**
     * Stores references only; the request starts in init.
     */
    public CSJNativeAdLoadUtils(Context context, Activity activity, ReqAdParamBean params, List<TTNativeExpressAd> mTTAds, AdCallBackListener listener) {
        this.context = context;
        this.activity = activity;
        this.mTTAds = mTTAds;
        this.params = params;
        this.listener = listener;
    }

    /**
     * Call once per instance to issue a request. Errors before and during the request go to
     * listener.error when a listener is present, and are otherwise only logged.
     */
    public void init() {
        try {
            // When no listener exists, the exception thrown here is caught by this method's own
            // catch and only logged.
            if (params == null) {
                if (listener != null)
                    listener.error("广告id不合法...");
                else
                    throw new Exception("广告id不合法...");
                return;
            }

            if (params.getWidth() != 0) {
                width = params.getWidth();
            }

            if (params.getHeight() != 0) {
                height = params.getHeight();
            }
            // The count is bounded to 1..3: 4 becomes 3, and 0 or a negative value keeps 1.
            if (params.getAdCount() > 0) {
                adCount = params.getAdCount();
                if (adCount > 3)
                    adCount = 3;
            }

            reqPermission = params.isReqPermission();

            // A failed SDK initialisation was already reported inside adInit, so the loader is not
            // created.
            if (!adInit())
                return;

            initTTSDKConfig();

            loadExpressAd();
        } catch (Exception e) {
            Log.e(TAG, "error : " + e.getMessage());
            e.printStackTrace();
            if (listener != null)
                listener.error("error : " + e.getMessage());
        }
    }

    /**
     * Turns an exception into a false return so init can stop quietly after this method has
     * reported it.
     */
    private boolean adInit() {
        try {
            TTAdManagerHolder.init(context, params.getAdAppId());
            return true;
        } catch (Exception e) {
            Log.e(TAG, "error : " + e.getMessage());
            e.printStackTrace();
            if (listener != null)
                listener.error("error : " + e.getMessage());
            return false;
        }
    }

    /**
     * Sets the loader that loadExpressAd depends on, so the order adInit, this method, then the
     * load must hold. A permission request is made when reqPermission is true or the authority
     * flag equals "0".
     */
    private void initTTSDKConfig() {
        mTTAdNative = TTAdManagerHolder.get().createAdNative(context);
        if (reqPermission || StringUtils.equals(params.getAuthorityFlag(), "0"))
            TTAdManagerHolder.get().requestPermissionIfNecessary(context);
    }

    // 请求广告，调用拉取广告函数
    private void loadExpressAd() {

        // Builds the request from the code id, the bounded count and the width and height chosen
        // in init.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(params.getAdCodeId()) //广告id
                .setSupportDeepLink(true)
                .setAdCount(adCount) //请求广告数量为1到3条
                .setExpressViewAcceptedSize(width, height) //期望模板广告view的size,单位dp
                .build();

        // The ads and any load error are delivered only through this callback.
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                showMsg("load error : " + code + ", " + message);
                if (listener != null)
                    listener.error("error : " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // Success is signalled only when at least one ad is returned; a null or empty list
                // is reported as an error.
                if (ads == null || ads.size() == 0) {
                    if (listener != null)
                        listener.error("error : ads size is 0");
                    return;
                }

                Log.d(TAG, "ads = " + ads.size());

                // All ads are appended unchanged. For example, three returned ads make the
                // caller's list three longer.
                if (mTTAds != null) {
                    mTTAds.addAll(ads);
                }
                if (listener != null)
                    listener.success("ad size : " + ads.size());
            }
        });
    }

    /**
     * Binds the callbacks before calling render, so the render outcome is delivered to the
     * listener bound here.
     */
    public static void showAd(TTNativeExpressAd ttNativeExpressAd, FrameLayout mExpressContainer, Activity activity,
                              AdCallBackListener listener) {
        bindAdListener(ttNativeExpressAd, mExpressContainer, activity, listener);
        ttNativeExpressAd.render();
    }

    private static void showMsg(String msg) {
        Log.d(TAG, "msg = " + msg);
    }

    //设置广告的交互监听回调
    private static void bindAdListener(TTNativeExpressAd ad, FrameLayout mExpressContainer, Activity activity,
                                       AdCallBackListener listener) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                showMsg("广告被点击");
            }

            @Override
            public void onAdShow(View view, int type) {
                showMsg("广告展示");
            }

            // Render failures use listener.fail, separate from the error path used when loading
            // fails.
            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e("ExpressView", "render fail:" + msg);
                showMsg(msg + " code:" + code);
                if (listener != null)
                    listener.fail("code" + code + "error : " + msg);
            }

            // The view is added without removing earlier children, so rendering twice into one
            // container leaves two ad views.
            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.e("ExpressView", "render suc:");
                showMsg("渲染成功");
                mExpressContainer.addView(view);
                if (listener != null)
                    listener.success("success");
            }
        });
        //dislike设置
        bindDislike(ad, false, mExpressContainer, activity);
        // Download listeners are set only for download-type ads; other types return here.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        // These callbacks log download states only and never call the listener.
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                showMsg("点击开始下载");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                showMsg("下载中，点击暂停");

            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                showMsg("下载暂停，点击继续");

            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                showMsg("下载失败，点击重新下载");

            }

            @Override
            public void onInstalled(String fileName, String appName) {
                showMsg("安装完成，点击图片打开");

            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                showMsg("点击安装");
            }
        });
    }

    //设置dislike弹窗
    private static void bindDislike(TTNativeExpressAd ad, boolean customStyle, final FrameLayout mExpressContainer, final Activity activity) {
        // bindAdListener always passes false, so the default dislike dialog is what gets attached.
        if (customStyle) {
            return;
        }
        //使用默认模板中默认dislike弹窗样式
        ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                showMsg("点击");
                //用户选择不喜欢原因后，移除广告展示
                mExpressContainer.removeAllViews();
                // Choosing a dislike reason hides the container and also empties it; this class
                // never shows the container again.
                mExpressContainer.setVisibility(View.GONE);
            }

            @Override
            public void onCancel() {
                showMsg("点击取消");
            }

            @Override
            public void onShow() {

            }
        });
    }
}
