// Stand-in for the TopOn (AnyThink) ad SDK: init succeeds, every ad load answers at once with "no ad".
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.AdError;

public class ATRewardVideoAd {

    private ATRewardVideoListener listener;

    public ATRewardVideoAd(Context context, String placementId) {
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    /** No ad is ever loaded. */
    public boolean isAdReady() {
        return false;
    }

    /** Answers at once with "no ad". */
    public void load() {
        if (listener != null) {
            listener.onRewardedVideoAdFailed(new AdError(AdError.NO_FILL_CODE, AdError.NO_FILL_DESC));
        }
    }

    public void show(Activity activity) {
    }
}
