// Stand-in for the Pangle (CSJ) ad SDK with its mediation API: init succeeds, every ad load answers at once with "no ad".
package com.bytedance.sdk.openadsdk;

import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

/** A loaded splash ad (this stand-in loads none). */
public interface CSJSplashAd {

    MediationBaseManager getMediationManager();

    void setSplashAdListener(SplashAdListener listener);

    View getSplashView();

    interface SplashAdListener {

        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }
}
