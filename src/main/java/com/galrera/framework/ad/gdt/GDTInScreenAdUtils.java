/*
 * Loads a GDT unified interstitial ad and shows it as soon as the SDK reports that rendering
 * succeeded. init checks params, initializes the SDK through GDTADManagerHolder, and getIAD
 * replaces any earlier ad object, attaches listeners and video options, and starts loading.
 * Display happens only from the onRenderSuccess callback, which calls showAD; showAD shows nothing
 * unless the ad exists and reports valid. Load failures, render failures and closing are forwarded
 * to the AdCallBackListener.
 */
package com.galrera.framework.ad.gdt;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.listeners.NegativeFeedbackListener;
import com.qq.e.comm.util.AdError;
import com.galrera.framework.ad.AdCallBackListener;
import com.galrera.framework.ad.ReqAdParamBean;

/**
 * @Describe 广点通插屏
 */
public class GDTInScreenAdUtils {

    private final static String TAG = "GDTInScreenAdUtils";
    private Context context;
    private Activity activity;
    private ReqAdParamBean params;
    /**
     * The current interstitial. getIAD closes and destroys any previous one before creating a
     * replacement, so each instance holds at most one.
     */
    private UnifiedInterstitialAD iad;
    private AdCallBackListener listener;

    public GDTInScreenAdUtils(Context context, Activity activity,  ReqAdParamBean params, AdCallBackListener listener) {
        this.context = context;
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }
    public void init(){
        try {
            if(params == null) {
                if (listener == null) {
                    throw new Exception("参数错误...");
                }else {
                    listener.error("参数错误...");
                    return;
                }
            }
            GDTADManagerHolder.init(context,params.getAdAppId());

            getIAD();
        }catch (Exception e){
            // Exceptions here are only logged; the listener is not told.
            e.printStackTrace();
            Log.e(TAG, "error : "+ e.getMessage());
        }
    }

    private UnifiedInterstitialAD getIAD(){
      // The old ad is always released and nulled first, so the null check below always passes and
      // every call creates and loads a fresh ad.
      if(iad != null){
          iad.close();
          iad.destroy();
          iad = null;
      }
       if (iad ==null){
           iad = new UnifiedInterstitialAD(activity,params.getAdCodeId(),getListener());
           iad.setMediaListener(getMediaListener());
           iad.setNegativeFeedbackListener(new NegativeFeedbackListener() {
               @Override
               public void onComplainSuccess() {
                   Log.i(TAG, "onComplainSuccess");
               }
           });
           // Video creatives auto-play muted and the detail page is muted too; the auto-play
           // policy value is passed to the SDK as it stands.
           VideoOption vop = new VideoOption.Builder().setAutoPlayMuted(true).setAutoPlayPolicy(1).setDetailPageMuted(true)
                    .build();

            iad.setVideoOption(vop);
            // Loading is asynchronous; results arrive through getListener's callbacks, not through
            // the returned object.
            iad.loadAD();
       }
        return iad;
    }

    private void showAD(){
        // isValid keeps show from being called on an ad the SDK reports as not valid; in that case
        // nothing is shown and only a log line is written.
        if(iad!=null && iad.isValid()){
            iad.show();
        }else{
            Log.e(TAG,"请加载广告后再进行展示 ！ ");
        }
    }

    private void showAsPopup() {
        if(iad!=null && iad.isValid()){
            iad.showAsPopupWindow();
        }else{
            Log.e(TAG,"请加载广告后再进行展示 ！ ");
        }
    }


    private UnifiedInterstitialMediaListener getMediaListener() {
       return new UnifiedInterstitialMediaListener(){

           public void onVideoInit() {

           }

           public void onVideoLoading() {
           }

           public void onVideoReady(long videoDuration) {

           }

           public void onVideoStart() {
           }

           public void onVideoPause() {
           }

           public void onVideoComplete() {
           }

           // Video playback errors are only logged; the caller's listener hears nothing of them.
           public void onVideoError(AdError adError) {
               Log.e(TAG, "UnifiedInterstitialMediaListener onADReceive --"+ adError.getErrorMsg()+"code"+adError.getErrorCode());
           }

           public void onVideoPageOpen() {
           }

           public void onVideoPageClose() {
           }
       };
    }

    private UnifiedInterstitialADListener getListener() {
        return new UnifiedInterstitialADListener() {
            public void onADReceive() {
                Log.e(TAG, " onADReceive --"+"广告加载成功");
            }

            public void onVideoCached() {
                Log.e(TAG, " onVideoCached --");
            }

            // A no-ad or load error is forwarded with its code and message; this is the only SDK
            // callback that calls the listener's error.
            public void onNoAD(AdError error) {
                Log.e(TAG, " onNoAD --"+error.getErrorMsg()+"code"+error.getErrorCode());
                if(listener != null){
                    listener.error("code = " + error.getErrorCode()+"error : "+ error.getErrorMsg());
                }
            }

            public void onADOpened() {
                Log.e(TAG, " onADOpened --");
            }

            public void onADExposure() {
                Log.e(TAG, " onADExposure --");
            }

            public void onADClicked() {
                Log.d(TAG, " onADClicked --");
            }

            public void onADLeftApplication() {
                Log.d(TAG, " onADLeftApplication --");
            }

            public void onADClosed() {
                Log.d(TAG, " onADClosed --");
                if(listener != null){
                    listener.close("close");
                }
            }

            public void onRenderSuccess() {
                Log.d(TAG, " onRenderSuccess --回调成功调用展示方法");
                // Showing happens here, right after render succeeds, and success is reported after
                // show is called; a render failure reports fail instead.
                showAD();
                if(listener != null){
                    listener.success("close");
                }
            }

            public void onRenderFail() {
                Log.d(TAG, " onRenderFail --");
                if(listener != null){
                    listener.fail("close");
                }
            }
        };
    }
}
