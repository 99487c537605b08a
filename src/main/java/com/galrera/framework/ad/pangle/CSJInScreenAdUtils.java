/*
 * Loads and immediately shows a Pangle express interstitial. init checks params, applies size
 * overrides over a 300x300 default, initialises the SDK via TTAdManagerHolder, creates a
 * TTAdNative, and optionally requests permissions before loadExpressAd requests one ad. The first
 * ad loaded gets an interaction listener and is rendered. On render success it is shown on the
 * activity and listener.success fires. Dismissal maps to close, render failure to fail, and
 * validation or load failures to error.
 */
package com.galrera.framework.ad.pangle;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.blankj.utilcode.util.StringUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.galrera.framework.ad.AdCallBackListener;
import com.galrera.framework.ad.ReqAdParamBean;

import java.util.List;

/**
 * 穿山甲插屏广告
 */
public class CSJInScreenAdUtils {

    private String TAG = "CSJInScreenAdUtils";
    private Context context;
    private Activity activity;
    private ReqAdParamBean params;
    private AdCallBackListener listener;
    private boolean reqPermission;
    /**
     * Default accepted size for each dimension that params leaves at 0.
     */
    private float width = 300, height = 300;
    private TTAdNative mTTAdNative;
    private TTNativeExpressAd mTTAd;

    public CSJInScreenAdUtils(Context context, Activity activity, ReqAdParamBean params,
                              AdCallBackListener listener) {
        this.context = context;
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void init() {
        try {
            if (params == null) {
                if (listener == null) {
                    // With no listener, the throw goes to init's catch, which only logs.
                    throw new Exception("广告id不合法...");
                } else {
                    listener.error("广告id不合法...");
                    return;
                }
            }
            // 0 keeps the default; for example, width 400 and height 0 request 400x300.
            if (params.getWidth() != 0) {
                this.width = params.getWidth();
            }
            if (params.getHeight() != 0) {
                this.height = params.getHeight();
            }
            reqPermission = params.isReqPermission();
            if (!adInit()) {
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

    private void initTTSDKConfig() {
        mTTAdNative = TTAdManagerHolder.get().createAdNative(context);
        // Permission is requested when either the boolean flag is set or the authority flag equals
        // "0".
        if (reqPermission || StringUtils.equals(params.getAuthorityFlag(), "0")) {
            TTAdManagerHolder.get().requestPermissionIfNecessary(context);
        }
    }

    /**
     * 请求广告，渲染成功后展示
     */
    private void loadExpressAd() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(params.getAdCodeId())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, height)
                .build();
        mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                showMsg("load error : " + code + ", " + message);
                if (listener != null) {
                    listener.error("code" + code + "error : " + message);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    if (listener != null) {
                        listener.error("error : ads size is 0");
                    }
                    return;
                }
                // Kept in mTTAd because onRenderSuccess shows the ad through this field.
                mTTAd = ads.get(0);
                bindAdListener(mTTAd);
                mTTAd.render();
            }
        });
    }

    private void bindAdListener(TTNativeExpressAd ad) {
        // AdInteractionListener adds onAdDismiss, which is the only path that reports close.
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdDismiss() {
                showMsg("插屏广告关闭");
                if (listener != null) {
                    listener.close("close");
                }
            }

            @Override
            public void onAdClicked(View view, int type) {
                showMsg("插屏广告点击");
            }

            @Override
            public void onAdShow(View view, int type) {
                showMsg("插屏广告展示");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                showMsg(msg + " code:" + code);
                if (listener != null) {
                    listener.fail("code" + code + "error : " + msg);
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                showMsg("渲染成功，展示广告");
                // The ad is shown as soon as rendering succeeds, so the activity must still be
                // usable at that moment.
                mTTAd.showInteractionExpressAd(activity);
                if (listener != null) {
                    listener.success("success");
                }
            }
        });
    }

    private void showMsg(String msg) {
        Log.d(TAG, "msg = " + msg);
    }
}
