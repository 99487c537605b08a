/*
 * Renders one already-loaded KS feed ad into a container and forwards its interaction events to an
 * AdCallBackListener. It holds no state: showAd first wires the callbacks, then asks the ad for
 * its view using the activity and swaps that view into the container.
 */
package com.galrera.framework.ad.kuaishou;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.kwad.sdk.api.KsFeedAd;
import com.galrera.framework.ad.AdCallBackListener;

public class KSNativeAdShowUtils {
    private static String TAG = "KSNativeAdShowUtils";

    /**
     * 展示信息流广告
     */
    public static void showAd (KsFeedAd feedAd, FrameLayout mAdContainer, Activity activity, AdCallBackListener listener) {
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
                //移除组件
                if (mAdContainer != null) {
                    // The container is emptied before close is reported, so the ad disappears even
                    // when no listener is given.
                    mAdContainer.removeAllViews();
                }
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
        //将广告view渲染（添加）到展示容器
        View feedView = feedAd.getFeedView(activity);
        // Nothing is added when the view is null, the activity is finishing or the container is
        // null. removeAllViews ensures the container ends up holding only this ad view.
        if (feedView != null && !activity.isFinishing() && mAdContainer != null) {
            mAdContainer.removeAllViews();
            mAdContainer.addView(feedView);
        }
    }

    static void showTips(String info){
        Log.d(TAG,"showTips " +info);
    }
}
