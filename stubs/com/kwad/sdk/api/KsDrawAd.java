// Stand-in for the Kuaishou ad SDK: init succeeds, every ad load answers at once with "no ad".
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

/** A loaded draw (full-screen feed) ad (this stand-in loads none). */
public interface KsDrawAd {

    void setAdInteractionListener(AdInteractionListener listener);

    View getDrawView(Context context);

    interface AdInteractionListener {

        void onAdClicked();

        void onAdShow();

        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayEnd();

        void onVideoPlayError();
    }
}
