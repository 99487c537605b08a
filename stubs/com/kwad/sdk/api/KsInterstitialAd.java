// Stand-in for the Kuaishou ad SDK: init succeeds, every ad load answers at once with "no ad".
package com.kwad.sdk.api;

import android.app.Activity;

/** A loaded interstitial ad (this stand-in loads none). */
public interface KsInterstitialAd {

    void setAdInteractionListener(AdInteractionListener listener);

    void showInterstitialAd(Activity activity, KsVideoPlayConfig config);

    interface AdInteractionListener {

        void onAdClicked();

        void onAdShow();

        void onAdClosed();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedAd();
    }
}
