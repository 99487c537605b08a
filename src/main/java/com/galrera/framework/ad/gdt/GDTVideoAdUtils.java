/*
 * Loads a rewarded video ad and shows it as soon as it has loaded. init() checks the parameters,
 * initializes the SDK with the app id, and calls loadAd(). loadAd() resets a reward flag kept on
 * the shared ReqAdParamBean, builds the RewardVideoAD, and starts the load. The flag is set by
 * onReward or onVideoComplete and read in onADClose, which reports success if it is set and close
 * if not. Failures go to listener.error.
 */
package com.galrera.framework.ad.gdt;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.galrera.framework.ad.AdCallBackListener;
import com.galrera.framework.ad.ReqAdParamBean;

import java.util.Map;

/**
 * 腾讯广点通视频激励广告
 */
public class GDTVideoAdUtils {

    private String TAG = "GDTVideoAdUtils";
    private Context context;
    private Activity activity;
    private ReqAdParamBean params;
    private AdCallBackListener listener;
    private RewardVideoAD rewardVideoAD;

    public GDTVideoAdUtils(Context context
            , Activity activity
            , ReqAdParamBean params
            , AdCallBackListener listener
    ) {
        this.context = context;
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    /**
     * A missing params with no listener throws into the catch below, which then finds no listener
     * to tell. Other exceptions reach the listener as "error : " followed by the message.
     */
    public void init() {
        try {
            if (params == null) {
                if (listener == null) throw new Exception("参数错误...");
                listener.error("参数错误...");
                return;
            }

            GDTADManagerHolder.init(context, params.getAdAppId());
            loadAd();

        } catch (Exception e) {
            Log.e(TAG, "error : " + e.getMessage());
            e.printStackTrace();
            if (listener != null) listener.error("error : " + e.getMessage());
        }

    }

    /**
     * 初始化一个RewardVideoAD广告位并加载
     */
    public void loadAd() {
        // Resets the flag on every load, so a reward earned by an earlier ad cannot make this one
        // report success.
        params.setRewardValid(false);
        rewardVideoAD = new RewardVideoAD(context, params.getAdCodeId(), new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                Log.d(TAG, "onADLoad ");
                // The field is assigned when the constructor returns, before loadAD runs, so it is
                // normally set by the time this callback fires.
                if (rewardVideoAD != null) {
                    showGDTAd(rewardVideoAD);
                }
            }

            @Override
            public void onVideoCached() {
                Log.d(TAG, "onVideoCached ");
            }

            @Override
            public void onADShow() {
                Log.d(TAG, "onADShow ");
            }

            @Override
            public void onADExpose() {
                Log.d(TAG, "onADExpose ");
            }

            @Override
            public void onReward(Map<String, Object> map) {
                Log.d(TAG, "onReward ");
                // This callback and onVideoComplete both set the flag, so either one is enough for
                // the close handler to report success.
                params.setRewardValid(true);
            }

            @Override
            public void onADClick() {
                Log.d(TAG, "onADClick ");
            }

            @Override
            public void onVideoComplete() {
                Log.d(TAG, "onVideoComplete ");
                params.setRewardValid(true);
            }

            @Override
            public void onADClose() {
                Log.d(TAG, "onADClose ");

                // Example: the user closes the ad before onReward or onVideoComplete fires, so the
                // flag is still false and the caller gets close; had either fired first, it would
                // get success.
                if (listener != null) {
                    if (!params.isRewardValid()) {
                        listener.close("close");
                    } else {
                        listener.success("success");
                    }
                }

            }

            @Override
            public void onError(AdError e) {
                Log.d(TAG, "onError " + e.getErrorMsg());
                // The parts are joined with no separators, so code 5004 with message "x" becomes
                // "code5004onError x".
                if (listener != null)
                    listener.error("code" + e.getErrorCode() + "onError " + e.getErrorMsg());
            }
        }, true);

        rewardVideoAD.loadAD();
    }


    /**
     * 展示广告
     */
    public void showGDTAd(RewardVideoAD rewardVideoAD) {
        // An ad that has already been shown is skipped without any callback. An expired ad is
        // reported through error and is not shown; the text tells the caller to request a new ad.
        if (rewardVideoAD != null && !rewardVideoAD.hasShown()) {
            if (rewardVideoAD.isValid()) {//判断广告是否有效
                rewardVideoAD.showAD();
            } else {
                Log.d(TAG, "激励视频广告已过期，请再次请求广告后进行广告展示 ");
                if (listener != null) listener.error("激励视频广告已过期，请再次请求广告后进行广告展示 ");
            }
        }
    }

}
