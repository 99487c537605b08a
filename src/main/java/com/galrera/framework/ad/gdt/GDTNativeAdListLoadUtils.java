/*
 * Requests up to three GDT native express ad views and appends each one to a list the caller owns,
 * as an AdExpressInfo tagged with the request's ad platform. init copies positive sizes and ad
 * count from params, initializes the SDK through GDTADManagerHolder, then refreshAd builds the
 * loader and starts an asynchronous load. The views are neither rendered nor shown here; later
 * render, exposure and close callbacks from the same loader reach the listener. The listener can
 * therefore get success once for the batch and again for each rendered view.
 */
package com.galrera.framework.ad.gdt;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.galrera.framework.ad.AdCallBackListener;
import com.galrera.framework.ad.AdExpressInfo;
import com.galrera.framework.ad.ReqAdParamBean;

import java.util.List;

/**
 * @ Describe广点通 模板广告 加载工具,加载数量取决于ReqAdParamBean.adCount,最多3个
 */
public class GDTNativeAdListLoadUtils {

    /**
     * Supplied by the caller and only ever appended to, never cleared, so each load adds to
     * whatever entries the list already holds.
     */
    private List<AdExpressInfo> mAdList;
    private NativeExpressAD nativeExpressAD;
    public static final String TAG = "GDTNativeAdUtils";
    /**
     * Default width of 340, used when params give none; it is passed to ADSize along with
     * automatic height.
     */
    private int width = 340;
    private int height = -2;
    private Context context;
    private  Activity activity;
    private ReqAdParamBean params;
    private AdCallBackListener listener;
    private int adCount =1;
    public GDTNativeAdListLoadUtils(Context context, Activity activity, ReqAdParamBean params,List<AdExpressInfo> mAdList, AdCallBackListener listener) {
        this.context = context;
        this.activity = activity;
        this.mAdList = mAdList;
        this.params = params;
        this.listener = listener;
    }
    public void init(){
        try {
            if(params == null) {
                // With no listener, bad params become an exception that the catch below only logs.
                if (listener == null) {
                    throw new Exception("参数错误...");
                }else {
                    listener.error("参数错误...");
                    return;
                }
            }

            if(params.getWidth()>0){
                width = params.getWidth();
            }

            if(params.getHeight()>0){
                height = params.getHeight();
            }

            // Non-positive counts keep the default of 1, and larger counts are capped at 3. For
            // example, 5 becomes 3, 0 stays 1 and 2 stays 2.
            if(params.getAdCount()>0){
                adCount = params.getAdCount();
                if(adCount>3){
                    adCount=3;
                }
            }
            GDTADManagerHolder.init(context,params.getAdAppId());
            refreshAd();
        }catch (Exception e){
            e.printStackTrace();
            Log.e(TAG, "error : "+ e.getMessage());
        }
    }

    private void refreshAd() {
        // Each call builds a new loader and drops the reference to the previous one.
        nativeExpressAD = new NativeExpressAD(activity, new ADSize(width,ADSize.AUTO_HEIGHT),
                params.getAdCodeId(),
                new NativeExpressAD.NativeExpressADListener() {

                    @Override
                    public void onNoAD(AdError error) {
                        Log.i("AD_DEMO", String.format("onADError, error code: %d, error msg: %s",
                                error.getErrorCode(), error.getErrorMsg()));
                        if(listener != null){
                            listener.error(String.format("onADError, error code: %d, error msg: %s",
                                    error.getErrorCode(), error.getErrorMsg()));
                        }
                    }

                    @Override
                    public void onADLoaded(List<NativeExpressADView> ads) {
                        Log.i(TAG, "onADLoaded: " + ads.size());
                        // An empty batch reports error instead of success, and nothing is added to
                        // the list.
                        if(ads!=null && ads.size()>0){
                            for (NativeExpressADView adView :
                                    ads)
                            {
                                AdExpressInfo info = new AdExpressInfo();
                                info.setAdInfo(adView);
                                // Each entry carries the platform from params alongside the view.
                                info.setAdPlatform(params.getAdPlatform());
                                mAdList.add(info);
                            }
                            if(listener != null){
                                // success fires once per batch, after all views have been
                                // appended, so the listener can read the full list.
                                listener.success("succ.");
                            }
                        }else{
                            if(listener != null){
                                listener.error("没有广告...");
                            }
                        }
                    }

                    @Override
                    public void onRenderFail(NativeExpressADView view)
                    {
                        Log.i(TAG, "onRenderFail");
                        if(listener != null){
                            listener.fail("onRenderFail");
                        }
                    }

                    @Override
                    public void onRenderSuccess(NativeExpressADView view)
                    {
                        Log.i(TAG, "onRenderSuccess");
                        // Fires once for each rendered view, separately from the batch success
                        // above.
                        if(listener != null){
                            listener.success("success");
                        }
                    }

                    @Override
                    public void onADExposure(NativeExpressADView view)
                    {
                        Log.i(TAG, "onADExposure");
                    }

                    @Override
                    public void onADClicked(NativeExpressADView view)
                    {
                        Log.i(TAG, "onADClicked");

                    }

                    @Override
                    public void onADClosed(NativeExpressADView view)
                    {
                        Log.i(TAG, "onADClosed");
                        // Closing any one view reports close; its entry stays in the caller's
                        // list.
                        if(listener != null){
                            listener.close("close");
                        }
                    }

                    @Override
                    public void onADLeftApplication(NativeExpressADView view)
                    {
                        Log.i(TAG, "onADLeftApplication");
                    }


                });

        // Video option for the loaded views is muted auto-play; the policy value is handed to the
        // SDK unchanged.
        nativeExpressAD.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(0)
                .setAutoPlayMuted(true)
                .build());

        // adCount has already been limited to the range 1 to 3 by this point.
        nativeExpressAD.loadAD(adCount);
    }

}
