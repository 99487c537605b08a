/*
 * Loads a full-screen splash ad into the caller's FrameLayout and reports the outcome to an
 * AdCallBackListener. init checks the parameters and container, then initializes the SDK.
 * showCsjSpAd creates the TTAdNative and schedules a 15-second watchdog. loadSplashAd builds a
 * slot from the screen size and requests the ad with a 5000 ms SDK timeout. The shared returnFlag
 * is set true on each path that ends the flow: bad input, init failure, load error, timeout,
 * missing ad, view not attachable, skip or countdown end. The watchdog reports an error only when
 * none of those has happened and TTAdManagerHolder.getRealInit() is false. Results arrive as
 * error, onTimeout, fail or success.
 */
package com.galrera.framework.ad.pangle;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.galrera.framework.ad.AdCallBackListener;
import com.galrera.framework.ad.ReqAdParamBean;
import com.galrera.framework.base.SplashClickEyeManager;
import com.galrera.framework.base.UIUtils;

/**
 * 穿山甲的开屏广告
 */
public class CSJSplashAdUtils {

    private Context context;
    private Activity activity;
    private FrameLayout mSplashContainer;
    private ReqAdParamBean params;
    private AdCallBackListener listener;
    private String TAG = "CSJSplashAdUtils";
    private TTAdNative mTTAdNative;
    private boolean reqPermission;
    private boolean mForceGoMain;
    /**
     * The SDK load timeout in milliseconds, passed as the last argument of loadSplashAd.
     */
    private int AD_TIME_OUT = 5000;
    private boolean mIsExpress = false; //是否请求模板广告
    private AdSlot adSlot = null;
    /**
     * When true, both the dp and px heights are cut to four fifths of the screen height.
     */
    private boolean mIsHalfSize = false; //是否请求半屏
    /**
     * Starts false in the constructor and is never reset. The watchdog reads it to tell whether
     * the flow has already ended.
     */
    private boolean returnFlag = false;//是否结束当前方法，对一个标识


    public CSJSplashAdUtils(Context context, Activity activity, FrameLayout mSplashContainer, ReqAdParamBean params, AdCallBackListener listener) {
        this.context = context;
        this.activity = activity;
        this.mSplashContainer = mSplashContainer;
        this.params = params;
        this.listener = listener;
        returnFlag = false;
    }

    /**
     * With a null listener, the validation errors are thrown, caught below, logged and marked
     * through returnFlag, with no callback.
     */
    public void init() {
        try {
            if (params == null) {
                returnFlag = true;
                if (listener != null) {
                    listener.error("请求参数有误...");
                    return;
                } else {
                    throw new Exception("请求参数有误...");
                }
            }
            if (mSplashContainer == null) {
                returnFlag = true;
                if (listener != null) {
                    listener.error("显示内容的容器不能为空...");
                    return;
                } else {
                    throw new Exception("显示内容的容器不能为空...");
                }
            }

            // adInit sets returnFlag and reports its failure itself, so the ad is never requested
            // here.
            if (!adInit()) {//广告初始化
                return;
            }
            showCsjSpAd();//根据类型展示不同的广告

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "error : " + e.getMessage());
            returnFlag = true;
            if (listener != null) {
                listener.error("error =" + e.getMessage());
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
            e.printStackTrace();
            Log.e(TAG, "error : " + e.getMessage());
            returnFlag = true;
            if (listener != null) {
                listener.error("初始化异常 error =" + e.getMessage());
            }
            return false;
        }
    }


    /**
     * 展示穿山甲广告
     */
    private void showCsjSpAd() {
        //step2:创建TTAdNative对象
        mTTAdNative = TTAdManagerHolder.get().createAdNative(context);

        try {
            // The no-argument Handler binds to the calling thread's Looper, so the watchdog needs
            // init on a thread that has one. If creating it throws, the catch only prints the
            // error and the load still goes ahead.
            final Handler handler = new Handler();
            final Runnable r = new Runnable() {
                @Override
                public void run() {
                    // For example, if onError arrived at 3 s, returnFlag is true and nothing is
                    // reported at 15 s. If an ad is still on screen at 15 s with no skip or
                    // countdown end, an error is reported only when getRealInit() is false.
                    if (!returnFlag && !TTAdManagerHolder.getRealInit()) {
                        if (listener != null) {
                            listener.error("自定义10秒请求超时...");
                        } else {
                            try {
                                throw new Exception("自定义10秒请求超时...2");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            };
            // The delay is 15000 ms, counted from the time showCsjSpAd runs.
            handler.postDelayed(r, 15000);//15秒后执行Runnable中的run方法

        } catch (Exception e) {
            e.printStackTrace();
        }

        loadSplashAd();
    }


    /**
     * 加载开屏广告
     */
    private void loadSplashAd() {
        Log.d(TAG, "loadSplashAd = ");
        //关闭sdk自己调用开屏点睛
        SplashClickEyeManager.getInstance(context).setSupportSplashClickEye(false);

        //step3:创建开屏广告请求参数AdSlot
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        float expressViewWidth = UIUtils.getScreenWidthDp(activity);
        int screenWidthPx = UIUtils.getScreenWidthInPx(activity);
        int realHeight = UIUtils.getScreenHeight(activity);
        // The heights are taken from the screen. With mIsHalfSize, 800 dp becomes 640 dp, and 2400
        // px becomes 1920 px after the int cast.
        float realHeightDp = UIUtils.px2dip(activity, realHeight);
        if (mIsHalfSize) {
            realHeightDp = realHeightDp * 4 / 5.f;
            realHeight = (int) (realHeight * 4 / 5.f);
        }

        if (mIsExpress) {
            //个性化模板广告需要传入期望广告view的宽、高，单位dp
            adSlot = new AdSlot.Builder()
                    .setCodeId(params.getAdCodeId())
                    .setExpressViewAcceptedSize(expressViewWidth, realHeightDp)
                    .setImageAcceptedSize(screenWidthPx, realHeight)
                    .build();
        } else {
            adSlot = new AdSlot.Builder()
                    .setCodeId(params.getAdCodeId())
                    .setExpressViewAcceptedSize(expressViewWidth, realHeightDp)
                    .setImageAcceptedSize(screenWidthPx, realHeight)
                    .build();
        }

        //step4:请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, "onError=" + message);
                returnFlag = true;
                if (listener != null) {
                    listener.error(message);
                }

            }

            @Override
            public void onTimeout() {
                Log.d(TAG, "开屏广告加载超时");
                returnFlag = true;
                if (listener != null) {
                    // A timeout uses its own onTimeout callback instead of error, so callers can
                    // handle it separately.
                    listener.onTimeout("超时");

                }

            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.d(TAG, "开屏广告请求成功");
                if (ad == null) {
                    returnFlag = true;
                    Log.d(TAG, "开屏广告请求成功--未获取到广告");
                    if (listener != null) {
                        listener.error("未获取到广告");
                    }
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                // The view is attached only when it exists, the container exists and the activity
                // is not finishing. Otherwise the flow ends at once with success and no ad on
                // screen.
                if (view != null && mSplashContainer != null && !activity.isFinishing()) {
                    mSplashContainer.removeAllViews();
                    //把SplashView 添加到ViewGroup中
                    mSplashContainer.addView(view);

                } else {
                    returnFlag = true;
                    if (listener != null) {
                        listener.success("成功");
                    }
                }
                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d(TAG, "onAdClicked");
                        showMsg("开屏广告点击");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d(TAG, "onAdShow");
                        showMsg("开屏广告展示");
                    }

                    @Override
                    public void onAdSkip() {
                        Log.d(TAG, "onAdSkip");
                        showMsg("开屏广告跳过");
                        returnFlag = true;
                        if (listener != null) {
                            // A user skip counts as an end of the flow and is reported through
                            // fail.
                            listener.fail("跳过");
                        }

                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d(TAG, "onAdTimeOver");
                        showMsg("开屏广告倒计时结束");
                        returnFlag = true;
                        if (listener != null) {
                            // The success callback runs 500 ms after the countdown ends, posted on
                            // the Looper of the callback's thread. returnFlag is already true, so
                            // the watchdog stays silent.
                            final Handler handler = new Handler();
                            final Runnable r = new Runnable() {
                                @Override
                                public void run() {
                                    listener.success("跳过");
                                }
                            };
                            handler.postDelayed(r, 500);//延时500毫秒
                        }
                    }
                });
                //4：下载类广告
                if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        // This flag belongs to this listener instance, so "downloading" is logged
                        // once for each loaded download ad.
                        boolean hasShow = false;

                        @Override
                        public void onIdle() {
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!hasShow) {
                                showMsg("下载中...");
                                hasShow = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            showMsg("下载暂停...");

                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            showMsg("下载失败...");

                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                            showMsg("下载完成...");

                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                            showMsg("安装完成...");

                        }
                    });
                }
            }
        }, AD_TIME_OUT);

    }

    /**
     * Logs at error level with the class tag. It is used for the click, show and download progress
     * messages.
     */
    private void showMsg(String msg){
        Log.e(TAG,"msg ="+msg);
    }
}
