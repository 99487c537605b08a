/*
 * Renders an ad that has already been loaded into a caller's container, wiring up its click,
 * render, dislike and download callbacks first. showAd binds everything and then calls render. A
 * successful render replaces whatever the container held, and a dislike choice empties and hides
 * it. Render results go to the caller's listener, while clicks, shows and download states are only
 * logged.
 */
package com.galrera.framework.ad.pangle;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.galrera.framework.ad.AdCallBackListener;

public class CSJNativeAdShowUtils {

    private static String TAG = "CSJNativeAdShowUtils";

    /**
     * Callbacks are bound before render, so the render result reaches the listener passed here.
     * The container is filled only when rendering succeeds.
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
        // Every callback captures the container and listener passed to showAd, so they stay
        // referenced for as long as the ad keeps this listener.
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                showMsg("广告被点击");
            }

            @Override
            public void onAdShow(View view, int type) {
                showMsg("广告展示");
            }

            // A render failure leaves the container untouched and is passed to listener.fail along
            // with the code.
            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e("ExpressView", "render fail:" + msg);
                showMsg(msg + " code:" + code);
                if (listener != null)
                    listener.fail("code" + code + "error : " + msg);
            }

            // The container is cleared before the new view is added, so it holds only the latest
            // ad. For example, an earlier ad view plus a new render leaves exactly one child.
            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.e("ExpressView", "render suc:");
                showMsg("渲染成功");
                mExpressContainer.removeAllViews();
                mExpressContainer.addView(view);
                if (listener != null)
                    listener.success("success");
            }
        });
        //dislike设置
        bindDislike(ad, false, mExpressContainer, activity);
        // Only download-type ads get download callbacks; for any other type setup ends here.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        // These callbacks only log download states; nothing is passed on to the listener.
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
        // The only call passes false, so the default dislike dialog is always set.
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
                // After clearing, the container is hidden. A later successful render adds a view
                // again but does not change visibility.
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
