/*
 * Loads one native express ad and shows it inside the caller's FrameLayout. init checks the
 * parameters and container, takes any nonzero width and height from the parameters, and
 * initializes the SDK through TTAdManagerHolder. It then creates a TTAdNative, requests
 * permissions when asked, and requests a single ad. When the ad loads, bindAdListener attaches the
 * render, dislike and download callbacks before render() is called. A render success places the
 * view in the container and calls listener.success. Load and setup problems go to listener.error,
 * and render problems go to listener.fail.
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

/**
 * 穿山甲的原生广告
 */
public class CSJNativeAdUtils {

    private Context context;
    private Activity activity;
    private FrameLayout mExpressContainer;
    private ReqAdParamBean params;
    private AdCallBackListener listener;
    private String TAG = "CSJNativeAdUtils";
    private TTAdNative mTTAdNative;
    /**
     * Keeps the ad from the latest load. It is replaced each time onNativeExpressAdLoad receives a
     * non-empty list.
     */
    private TTNativeExpressAd mTTAd;
    private boolean reqPermission;
    /**
     * This is set to true only in onDownloadActive and never cleared, so "downloading" is logged
     * once for each instance, even across several downloads.
     */
    private boolean mHasShowDownloadActive = false;
    /**
     * This is the accepted express view width. A nonzero params.getWidth() replaces it: a width of
     * 0 keeps 350, and a width of 300 makes it 300.
     */
    private float width = 350.0F;//广告的宽度
    /**
     * The height stays 0 unless params supply a nonzero height. It is passed as is to
     * setExpressViewAcceptedSize.
     */
    private float height = 0;//广告的高度

    public CSJNativeAdUtils(Context context, Activity activity, FrameLayout mExpressContainer, ReqAdParamBean params, AdCallBackListener listener) {
        this.context = context;
        this.activity = activity;
        this.mExpressContainer = mExpressContainer;
        this.params = params;
        this.listener = listener;
    }

    /**
     * Must be called once the object is built. With a null listener, the validation checks throw
     * and the catch below only logs them, so the caller gets no callback.
     */
    public void init() {
        try {
            if (params == null) {
                if (listener != null) {
                    listener.error("请求参数有误...");
                    return;
                } else {
                    throw new Exception("请求参数有误...");
                }
            }
            if (mExpressContainer == null) {
                if (listener != null) {
                    listener.error("显示内容的容器不能为空...");
                    return;
                } else {
                    throw new Exception("显示内容的容器不能为空...");
                }
            }

            if (params.getWidth() != 0) {
                width = params.getWidth();
            }
            if (params.getHeight() != 0) {
                height = params.getHeight();
            }
            reqPermission = params.isReqPermission();
            // adInit has already logged and reported its own failure, so init only stops here.
            if (!adInit()) {//广告初始化
                return;
            }
            initTTSDKConfig();
            loadExpressAd();


        } catch (Exception e) {
            Log.e(TAG, "error : " + e.getMessage());
            e.printStackTrace();
            if (listener != null) {
                listener.error("error : " + e.getMessage());
            }
        }
    }


    /**
     * 广告初始化
     */
    private boolean adInit() {
        try {
            TTAdManagerHolder.init(context, params.getAdAppId());
            return true;
        } catch (Exception e) {
            Log.e(TAG, "error : " + e.getMessage());
            e.printStackTrace();
            if (listener != null) {
                listener.error("error : " + e.getMessage());
            }
            return false;
        }
    }


    /**
     * 初始化view
     */
    private void initTTSDKConfig() {
        mTTAdNative = TTAdManagerHolder.get().createAdNative(context);
        // Permissions are requested when reqPermission is true or the authority flag is exactly
        // "0". A null flag does not match "0".
        if (reqPermission || StringUtils.equals(params.getAuthorityFlag(), "0")) {
            TTAdManagerHolder.get().requestPermissionIfNecessary(context);
        }
    }

    /**
     * 加载广告
     */
    private void loadExpressAd() {//view广告定义拉取回调
        // Clearing the container first keeps an earlier ad from staying on screen while the new
        // request runs.
        mExpressContainer.removeAllViews();
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(params.getAdCodeId())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, height)
                .build();

        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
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
                // A null or empty list ends the flow with an error, and nothing is rendered.
                if (ads == null || ads.size() == 0) {
                    if (listener != null) {
                        listener.error("error : ads size is 0");
                    }
                    return;
                }
                // Only the first ad is used, which matches setAdCount(1) on the slot.
                mTTAd = ads.get(0);
                // The interaction listener must be bound before render(), because render reports
                // its outcome through onRenderSuccess or onRenderFail on that listener.
                bindAdListener(mTTAd);
                mTTAd.render();
            }
        });
    }


    private void showMsg(String msg) {
        Log.d(TAG, "msg = " + msg);
    }

    /**
     * 绑定广告交互的事件
     *
     * @param ad
     */
    private void bindAdListener(TTNativeExpressAd ad) {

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
                    // Render failures go to fail rather than error, so callers can tell a failed
                    // render apart from a failed load.
                    listener.fail("code " + code + " error : " + msg);
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                //返回view的宽高 单位 dp
                Log.e("ExpressView", "render suc:");
                showMsg("渲染成功");
                // Clearing the container before adding the view leaves exactly one ad view in it
                // after each successful render.
                mExpressContainer.removeAllViews();
                mExpressContainer.addView(view);
                if (listener != null){
                    listener.success("success");
                }
            }
        });
        //dislike设置
        bindDislike(ad, false);
        //4：下载类广告
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            // Only download-type ads get the download progress listener. Every other interaction
            // type returns here.
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                showMsg("点击开始下载");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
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

    /**
     * 设置广告的不喜欢
     *
     * @param ad
     * @param customStyle 是否自定义样式
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        // Only false is passed in this class, so the SDK dislike callback is always registered.
        if (customStyle) {//使用自定义样式
            return;
        }
        ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                showMsg("点击");
                // Choosing a dislike reason removes the ad and collapses the container to GONE.
                // The listener is not told.
                mExpressContainer.removeAllViews();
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
