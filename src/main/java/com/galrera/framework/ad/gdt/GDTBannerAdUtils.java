/*
 * Creates a GDT unified banner inside a container the caller supplies, and reports load results to
 * an AdCallBackListener. init checks params and the container, takes positive width and height
 * from params, initializes the SDK through GDTADManagerHolder, then builds the banner view and
 * starts loading it. Each build destroys any previous banner view and replaces it; closeBanner
 * empties the container and releases the view. SDK callbacks map no-ad to error and receipt to
 * success; a close runs closeBanner and then reports close.
 */
package com.galrera.framework.ad.gdt;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.galrera.framework.ad.AdCallBackListener;
import com.galrera.framework.ad.ReqAdParamBean;

/**
 * @ Describe广点通 banner 广告工具, 支持动态设置banner 显示内容的宽高
 * getWHParams() 获取固定的广告宽高,如果不需要,可以设置ReqAdParamBean.height ,ReqAdParamBean.width 的值为 0 或者负数 ,将调用getUnifiedBannerLayoutParams 获取默认的宽高
 */
public class GDTBannerAdUtils {
    public static final String TAG = "GDTBannerAdUtils";
    private Activity activity;
    private ReqAdParamBean params;
    private ViewGroup bannerContainer;
    private UnifiedBannerView bv;
    private Context context;
    private AdCallBackListener listener;
    /**
     * Zero means no size was requested. init copies only positive values from params, so
     * getWHParams returns null unless both dimensions were set.
     */
    private int width = 0;
    private int height = 0;
    public GDTBannerAdUtils(Context context, Activity activity, ViewGroup bannerContainer, ReqAdParamBean params, AdCallBackListener listener) {
        this.context = context;
        this.activity = activity;
        this.bannerContainer = bannerContainer;
        this.params = params;
        this.listener = listener;
    }
    public void init(){
        try {
            // With no listener, the exception thrown here is caught below and only logged, because
            // the catch also checks the listener before reporting.
            if(params == null) {
                if (listener == null) {
                    throw new Exception("参数错误...");
                }else {
                    listener.error("参数错误...");
                    return;
                }
            }

            if(bannerContainer == null) {
                if (listener == null) {
                    throw new Exception("显示内容的容器不能为空...");
                }else {
                    listener.error("显示内容的容器不能为空...");
                    return;
                }
            }

            if(params.getWidth()>0){
                width = params.getWidth();
            }

            if(params.getHeight()>0){
                height = params.getHeight();
            }

            // The SDK must be initialized before the banner view is built; the holder's flag skips
            // repeat calls.
            GDTADManagerHolder.init(context,params.getAdAppId());

            getBanner();
            showBanner();
        }catch (Exception e){
            e.printStackTrace();
            Log.e(TAG, "error : "+ e.getMessage());
            if(listener != null){
                listener.error("error : "+ e.getMessage());
            }
        }
    }
    private UnifiedBannerView getBanner() {
        // 旧的Banner实例先移除并destroy，再创建新的
        if (this.bv != null) {
            bannerContainer.removeView(this.bv);
            this.bv.destroy();
        }
        this.bv = new UnifiedBannerView(this.activity, params.getAdCodeId(), getListener());
        // Sets the SDK refresh interval for this banner to 30.
        this.bv.setRefresh(30);
        // An explicit width-by-height from params wins; if either value is zero, the default
        // computed from the screen width is used.
        bannerContainer.addView(this.bv,getWHParams()!= null ? getWHParams(): getUnifiedBannerLayoutParams(this.activity));
        return this.bv;
    }
    public void showBanner() {
        if(bv == null){
            Log.e(TAG, "showBanner -- 广告未初始化...");
            return;
        }
        bv.loadAD();
    }

    private ViewGroup.LayoutParams getUnifiedBannerLayoutParams(Activity activity) {
        if(bannerContainer ==null) return new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Point screenSize = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(screenSize);
        // Banner height is the screen width divided by 6.4, rounded. For example, a screen 1080
        // pixels wide gives 1080 / 6.4 = 168.75, so the banner is 1080 by 169.
        return new ViewGroup.LayoutParams(screenSize.x, Math.round(screenSize.x / 6.4f));
    }
    private FrameLayout.LayoutParams getWHParams(){
        if(height == 0 || width ==0) return null;
        return new FrameLayout.LayoutParams(width,height);
    }

    /**
     * Empties the whole container, not just the banner, then destroys the view and clears the
     * field, so a later showBanner logs instead of loading a destroyed view.
     */
    public void closeBanner() {
        if(bannerContainer!=null){
            bannerContainer.removeAllViews();
        }
        if(bv != null){
            bv.destroy();
            bv = null;
        }
    }

    private UnifiedBannerADListener getListener() {
        return new UnifiedBannerADListener() {
            public void onNoAD(AdError error) {
                Log.e(TAG, " onNoAD --");
                if(listener != null){
                    // A no-fill or a load failure goes to error with the SDK code and message.
                    listener.error("code = " + error.getErrorCode()+"error : "+ error.getErrorMsg());
                }
            }

            public void onADReceive() {
                Log.e(TAG, " onADReceive --");
                if(listener != null){
                    listener.success("success");
                }
            }

            public void onADExposure() {
                Log.e(TAG, " onADExposure --");
            }

            // A user close tears down the banner before the listener is told, so the caller gets
            // close after the container is already empty.
            public void onADClosed() {
                Log.e(TAG, " onADClosed --");
                closeBanner();
                if(listener != null){
                    listener.close("close");
                }
            }

            public void onADClicked() {
                Log.e(TAG, " onADClicked --");
            }

            public void onADLeftApplication() {
                Log.e(TAG, " onADLeftApplication --");
            }
        };
    }
}
