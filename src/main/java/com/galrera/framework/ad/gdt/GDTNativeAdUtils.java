/*
 * Requests one native express ad from the ad SDK and puts its view into a FrameLayout the caller
 * supplies. The constructor only stores references, so the caller must call init() to start.
 * init() checks the parameters and the container, applies any size overrides, initializes the SDK
 * with the app id, then calls refreshAd(), which builds the ad request and asks for a single ad.
 * Outcomes reach the caller through AdCallBackListener: error when no ad is returned, fail or
 * success once rendering ends, and close when the ad is closed. The loaded view is kept in a
 * field, so a later load destroys the old view before replacing it.
 */
package com.galrera.framework.ad.gdt;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.util.AdError;
import com.galrera.framework.ad.AdCallBackListener;
import com.galrera.framework.ad.ReqAdParamBean;

import java.util.List;

public class GDTNativeAdUtils {

    public static final String TAG = "GDTNativeAdUtils";
    private Context context;
    private Activity activity;
    private FrameLayout container;
    private AdCallBackListener listener;
    private NativeExpressAD nativeExpressAD;
    private NativeExpressADView nativeExpressADView;

    private ReqAdParamBean params;

    /**
     * Default ad width, kept unless the request parameters supply a positive width.
     */
    private int width = 340;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;

    public GDTNativeAdUtils(Context context
            , Activity activity
            , FrameLayout container
            , ReqAdParamBean params
            , AdCallBackListener listener
    ) {
        this.context = context;
        this.activity = activity;
        this.container = container;
        this.params = params;
        this.listener = listener;
    }


    /**
     * When params or the container is missing, the listener gets error and the method returns;
     * with no listener the thrown exception is only caught and logged, so nobody is told.
     * Exceptions from SDK setup or refreshAd are also only logged and are not passed to the
     * listener.
     */
    public void init() {
        try {
            if (params == null) {
                if (listener == null) throw new Exception("参数错误...");
                listener.error("参数错误...");
                return;
            }
            if (container == null) {
                if (listener == null) throw new Exception("显示内容的容器不能为空...");
                listener.error("显示内容的容器不能为空...");
                return;
            }

            // Only positive values replace the defaults, so a width of 0 or -1 from the parameters
            // leaves the width at 340.
            if (params.getWidth() > 0) width = params.getWidth();
            if (params.getHeight() > 0) height = params.getHeight();

            // The SDK has to be initialized with the app id before the NativeExpressAD below is
            // created.
            GDTADManagerHolder.init(context, params.getAdAppId());

            refreshAd();

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "error : " + e.getMessage());
        }
    }

    private void refreshAd() {
        // The ad is sized by the width with AUTO_HEIGHT, so the SDK works out the height from that
        // width. The listener's callbacks run later, after loadAD at the end of this method.
        nativeExpressAD = new NativeExpressAD(activity, new ADSize(width, ADSize
                .AUTO_HEIGHT), params.getAdCodeId(), new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(AdError adError) {
                Log.i(
                        "AD_DEMO", String.format("onADError, error code: %d, error msg: %s",
                                adError.getErrorCode(), adError.getErrorMsg()));
                // The caller gets the same formatted text that is logged, carrying the SDK error
                // code and message.
                if (listener != null)
                    listener.error(String.format("onADError, error code: %d, error msg: %s",
                            adError.getErrorCode(), adError.getErrorMsg()));

            }

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                // Only list.get(0) is used, since loadAD(1) asks for a single ad. An empty list
                // would make get(0) throw here.
                Log.i(TAG, "onADLoaded: " + list.size());
                // 释放前一个NativeExpressADView的资源
                if (nativeExpressADView != null) {
                    // Frees the previous ad view's resources before the field is overwritten;
                    // without this, each reload would leave the old view undestroyed.
                    nativeExpressADView.destroy();
                }
                nativeExpressADView = list.get(0);
                // The media listener is attached only when the bound data reports pattern type 2.
                if (nativeExpressADView.getBoundData().getAdPatternType() == 2) {
                    nativeExpressADView.setMediaListener(mediaListener);
                }
                // render() only starts rendering; the outcome arrives in onRenderSuccess or
                // onRenderFail, and success is reported to the caller there, not here.
                nativeExpressADView.render();

                // Clears whatever the container held, so it never shows more than this one ad
                // view.
                if (container.getChildCount() > 0) {
                    container.removeAllViews();
                }
                container.addView(nativeExpressADView);
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                Log.i(TAG, "onRenderFail");
                // Rendering failure goes to fail, while a failed load goes to error, so the caller
                // can tell the two apart.
                if (listener != null) listener.fail("onRenderFail");
            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                Log.i(TAG, "onRenderSuccess");
                if (listener != null) listener.success("success");
            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                Log.i(TAG, "onADExposure");
            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                Log.i(TAG, "onADClicked");
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                Log.i(TAG, "onADClosed");
                if (listener != null) listener.close("close");
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                Log.i(TAG, "onADLeftApplication");
            }
        });

        // Video ads are set to auto-play muted; the policy value 0 is passed to the SDK unchanged.
        nativeExpressAD.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(0)
                .setAutoPlayMuted(true)
                .build());

        nativeExpressAD.loadAD(1);
    }

    /**
     * Each video callback only writes to the log; nothing here reaches the caller's listener.
     */
    private NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {
        @Override
        public void onVideoInit(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoInit: ");
        }

        @Override
        public void onVideoLoading(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoLoading");
        }

        @Override
        public void onVideoCached(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onVideoReady(NativeExpressADView nativeExpressADView, long videoDuration) {
            Log.i(TAG, "onVideoReady");
        }

        @Override
        public void onVideoStart(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoStart: ");
        }

        @Override
        public void onVideoPause(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoPause: ");
        }

        @Override
        public void onVideoComplete(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoComplete: ");
        }

        @Override
        public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
            Log.i(TAG, "onVideoError");
        }

        @Override
        public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoPageOpen");
        }

        @Override
        public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoPageClose");
        }
    };
}
