/*
 * Places a native express ad view that has already been loaded into a parent frame, rendering it
 * and replacing whatever the parent held. For views whose bound data has pattern type 2, it
 * attaches a media listener that logs video events, reports completion as success and reports a
 * playback error as error.
 */
package com.galrera.framework.ad.gdt;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.util.AdError;
import com.galrera.framework.ad.AdCallBackListener;

public class GDTNativeAdShowUtils {

    public static final String TAG = "GDTNativeAdUtils";


    public static void showAd(NativeExpressADView adView, FrameLayout parent, Activity act, AdCallBackListener listener){
        // Both the view and the parent must be non-null; otherwise the call does nothing and the
        // listener hears nothing.
        if (adView != null && parent != null)
        {
            if (adView.getBoundData().getAdPatternType() == 2)
            {
                // The media listener is attached before render is called.
                adView.setMediaListener(mediaListener(listener));
            }
            adView.render();
            // Existing children are removed first, so the parent holds only this ad view.
            parent.removeAllViews();
            parent.addView(adView);
        }
    }

    private static NativeExpressMediaListener mediaListener(final AdCallBackListener mlistener) {
        return new NativeExpressMediaListener()
    {

        @Override
        public void onVideoInit(NativeExpressADView adView)
        {
            Log.i(TAG, "onVideoInit: ");
        }

        @Override
        public void onVideoLoading(NativeExpressADView adView)
        {
            Log.i(TAG, "onVideoLoading");


        }

        @Override
        public void onVideoReady(NativeExpressADView adView, long videoDuration)
        {
            Log.i(TAG, "onVideoReady");

        }

        @Override
        public void onVideoStart(NativeExpressADView adView)
        {
            Log.i(TAG, "onVideoStart: ");

        }

        @Override
        public void onVideoPause(NativeExpressADView adView)
        {
            Log.i(TAG, "onVideoPause: ");

        }

        @Override
        public void onVideoComplete(NativeExpressADView adView)
        {
            Log.i(TAG, "onVideoComplete: ");
            // Finishing video playback is reported as success with the text complete.
            if(mlistener!= null){
                mlistener.success("complete");
            }
        }

        @Override
        public void onVideoError(NativeExpressADView adView, AdError error)
        {
            Log.i(TAG, "onVideoError");
            // Playback errors pass only a fixed text, not the SDK code or message.
            if(mlistener!= null){
                mlistener.error("onVideoError");
            }
        }

        @Override
        public void onVideoPageOpen(NativeExpressADView adView)
        {
            Log.i(TAG, "onVideoPageOpen");
        }

        @Override
        public void onVideoPageClose(NativeExpressADView adView)
        {
            Log.i(TAG, "onVideoPageClose");

        }

        @Override
        public void onVideoCached(NativeExpressADView adView) {

        }
    };
    }
}
