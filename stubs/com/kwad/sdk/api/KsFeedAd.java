// Stand-in for the Kuaishou ad SDK: init succeeds, every ad load answers at once with "no ad".
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

/** A loaded feed ad (this stand-in loads none). */
public interface KsFeedAd {

    void setVideoPlayConfig(KsAdVideoPlayConfig config);

    void setAdInteractionListener(AdInteractionListener listener);

    View getFeedView(Context context);

    interface AdInteractionListener {

        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }
}
