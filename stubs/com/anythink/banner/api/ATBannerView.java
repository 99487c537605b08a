// Stand-in for the TopOn (AnyThink) ad SDK: init succeeds, every ad load answers at once with "no ad".
package com.anythink.banner.api;

import android.content.Context;
import android.widget.FrameLayout;

import com.anythink.core.api.AdError;

/** An empty view: no banner is ever loaded into it. */
public class ATBannerView extends FrameLayout {

    private ATBannerListener listener;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    /** Answers at once with "no ad". */
    public void loadAd() {
        if (listener != null) {
            listener.onBannerFailed(new AdError(AdError.NO_FILL_CODE, AdError.NO_FILL_DESC));
        }
    }
}
