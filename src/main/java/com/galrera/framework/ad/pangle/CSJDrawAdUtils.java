/*
 * Loads one Pangle express draw-feed ad into a caller-supplied FrameLayout. init checks params and
 * the container, applies size overrides, initialises the SDK through TTAdManagerHolder, creates a
 * TTAdNative, optionally requests permissions, and then loadExpressAd requests one ad. The first
 * ad returned gets its interaction, dislike and (for download ads) download listeners bound before
 * render(). A successful render puts the ad view into the container. The listener receives error
 * for validation and load failures, fail for render failures, and success after the view has been
 * added.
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

public class CSJDrawAdUtils {
    private String TAG = "CSJDrawAdUtils";
    private Context context;
    private Activity activity;
    private FrameLayout mExpressContainer;
    private ReqAdParamBean params;
    private AdCallBackListener listener;
    private boolean reqPermission;
    private boolean mHasShowDownloadActive = false;
    /**
     * Default accepted size, used for each dimension that params leaves at 0.
     */
    private float width = 600, height = 120;
    private TTNativeExpressAd mTTAd;
    private TTAdNative mTTAdNative;


    public CSJDrawAdUtils(Context context, Activity activity, FrameLayout mExpressContainer, ReqAdParamBean params,
                              AdCallBackListener listener) {
        this.context = context;
        this.activity = activity;
        this.mExpressContainer = mExpressContainer;
        this.params = params;
        this.listener = listener;
    }

    public void init() {
        try {
            if (params == null) {
                if (this.listener == null) {
                    // With no listener, the throw goes to init's own catch, which only logs
                    // because the listener is null.
                    throw new Exception("广告id不合法...");
                } else {
                    this.listener.error("广告id不合法...");
                    return;
                }
            }
            if (mExpressContainer == null) {
                if (this.listener == null) {
                    throw new Exception("显示内容的容器不能为空...");
                } else {
                    this.listener.error("显示内容的容器不能为空...");
                    return;
                }
            }
            // 0 means "keep the default"; for example, width 0 and height 200 request 600x200.
            if (params.getWidth() != 0) {
                this.width = params.getWidth();
            }
            if (params.getHeight() != 0) {
                this.height = params.getHeight();
            }
            reqPermission = params.isReqPermission();
            // adInit has already logged the failure and told the listener, so returning here just
            // stops the load.
            if (!adInit()) {
                return;
            }
            initTTSDKConfig();
            loadExpressAd();
        } catch (Exception e) {
            Log.e(TAG, "error : " + e.getMessage());
            e.printStackTrace();
            if (this.listener != null) {
                this.listener.error("error : " + e.getMessage());
            }
        }
    }

    private boolean adInit() {
        try {
            TTAdManagerHolder.init(context, params.getAdAppId());
            return true;
        } catch (Exception e) {
            Log.e(TAG, "error : " + e.getMessage());
            e.printStackTrace();
            if (this.listener != null) {
                this.listener.error("error : " + e.getMessage());
            }
            return false;
        }
    }

    private void initTTSDKConfig() {
        mTTAdNative = TTAdManagerHolder.get().createAdNative(context);
        // Permission is requested when either the boolean flag is set or the authority flag equals
        // "0"; StringUtils.equals tolerates a null flag.
        if (reqPermission || StringUtils.equals(params.getAuthorityFlag(), "0")) {
            TTAdManagerHolder.get().requestPermissionIfNecessary(context);
        }
    }

    /**
     * 请求广告.
     */
    private void loadExpressAd() {
        // Clears whatever the container held, so an earlier ad is gone while the new one loads.
        mExpressContainer.removeAllViews();
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(params.getAdCodeId())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, height)
                .build();
        mTTAdNative.loadExpressDrawFeedAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                showMsg("load error : " + code + ", " + message);
                mExpressContainer.removeAllViews();
                if (listener != null) {
                    listener.error("error : " + message);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list is reported as an error, and nothing is rendered.
                if (ads == null || ads.size() == 0) {
                    if (listener != null) {
                        listener.error("error : ads size is 0");
                    }
                    return;
                }
                // Only the first ad is used, matching the adCount of 1 in the slot.
                mTTAd = ads.get(0);
                mTTAd.setSlideIntervalTime(30 * 1000);
                // Listeners are bound before render() so that the render callbacks reach the
                // container and the listener.
                bindAdListener(mTTAd);
                mTTAd.render();

            }
        });

    }

    private void showMsg(String msg) {
        Log.d(TAG, "msg = " + msg);
    }

    private void bindAdListener(TTNativeExpressAd ad) {
        // 响应监听器
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                showMsg("广告被点击");
            }

            @Override
            public void onAdShow(View view, int type) {
                showMsg("广告展示");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e("ExpressView", "render fail:" + msg);
                showMsg(msg + " code:" + code);
                if (listener != null) {
                    listener.fail("code" + code + "error : " + msg);
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.e("ExpressView", "render suc:");
                showMsg("渲染成功");
                //返回view的宽高 单位 dp
                mExpressContainer.removeAllViews();
                // The preceding removeAllViews ensures the container holds only this ad's view.
                mExpressContainer.addView(view);
                if (listener != null) {
                    listener.success("success");
                }
            }
        });
        //dislike设置
        bindDislike(ad, false);
        // Ads that are not download-type return here without a download listener.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                showMsg("点击开始下载");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // The flag is an instance field that is never reset, so the "downloading" message
                // is logged once per instance.
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                    showMsg("下载中，点击暂停");
                }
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

    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        // A true customStyle skips the dislike callback; this class only passes false.
        if (customStyle) {
            return;
        }
        // The dislike callback is tied to the activity, and choosing a reason empties the
        // container, removing the ad.
        ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                showMsg("点击");
                //用户选择不喜欢原因后，移除广告展示
                mExpressContainer.removeAllViews();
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
