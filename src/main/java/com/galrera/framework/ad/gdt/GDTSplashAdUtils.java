/*
 * Fetches a splash ad and shows it in the ViewGroup the caller supplies. init() checks the
 * parameters and the container, initializes the SDK with the app id, then creates a SplashAD and
 * calls fetchAndShowIn in one step. The caller gets success when the ad is dismissed and error
 * when no ad arrives or an exception is caught. All other ad events are only logged.
 */
package com.galrera.framework.ad.gdt;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.galrera.framework.ad.AdCallBackListener;
import com.galrera.framework.ad.ReqAdParamBean;

/**
 * 腾讯广点通开屏广告
 */
public class GDTSplashAdUtils {

    private String TAG = "GDTSplashAdUtils";
    private Context context;
    private Activity activity;
    private ViewGroup mSplashContainer;
    private AdCallBackListener listener;
    private ReqAdParamBean params;


    public GDTSplashAdUtils(Context context
            , Activity activity
            , final ViewGroup mSplashContainer
            , ReqAdParamBean params
            , AdCallBackListener listener
    ) {
        this.context = context;
        this.activity = activity;
        this.mSplashContainer = mSplashContainer;
        this.params = params;
        this.listener = listener;
    }


    /**
     * A missing params or container is reported through listener.error. With no listener, the
     * thrown exception lands in the catch below, which calls nothing because the listener is null.
     * Any other exception is reported as the generic "出错" text.
     */
    public void init() {
        try {
            if (params == null) {
                if (listener == null) throw new Exception("参数错误...");
                listener.error("参数错误...");
                return;
            }

            if (mSplashContainer == null) {
                if (listener == null) throw new Exception("显示内容的容器不能为空...");
                listener.error("显示内容的容器不能为空...");
                return;
            }

            // The SDK has to be initialized with the app id before the SplashAD is built.
            GDTADManagerHolder.init(context, params.getAdAppId());

            // The 5000 passed last is the SDK's fetch delay in milliseconds, so the fetch may take
            // up to five seconds.
            new SplashAD(context, params.getAdCodeId(), new SplashADListener() {
                @Override
                public void onADDismissed() {
                    Log.d(TAG, "onADDismissed");
                    if (listener != null) listener.success("onADDismissed");
                }

                @Override
                public void onNoAD(AdError error) {
                    Log.d(TAG, "onNoAD 广告加载失败");
                    Log.d(TAG, "错误 =" + error.getErrorMsg());
                    // Only the SDK's error message is forwarded; the error code is logged nowhere.
                    if (listener != null) listener.error(error.getErrorMsg());
                }

                @Override
                public void onADPresent() {
                    Log.d(TAG, "onADPresent 广告成功展示");
                }

                @Override
                public void onADClicked() {
                    Log.d(TAG, "onADClicked 广告被点击时");
                }

                @Override
                public void onADTick(long millisUntilFinished) {
                    Log.d(TAG, "onADTick 倒计时回调");
                }

                @Override
                public void onADExposure() {
                    Log.d(TAG, "onADExposure 广告曝光");
                }

                @Override
                public void onADLoaded(long expireTimestamp) {
                    Log.d(TAG, "onADLoaded 广告加载成功");
                }
            }, 5000).fetchAndShowIn(mSplashContainer);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "error : " + e.getMessage());
            if (listener != null) listener.error("出错");
        }
    }
}
