// Stand-in for the Kuaishou ad SDK: init succeeds, every ad load answers at once with "no ad".
package com.kwad.sdk.api;

import android.app.Activity;

/** A loaded full-screen video ad (this stand-in loads none). */
public interface KsFullScreenVideoAd {

    boolean isAdEnable();

    void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener);

    void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config);

    interface FullScreenVideoAdInteractionListener {

        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }
}
