// Stand-in for the TopOn (AnyThink) ad SDK: init succeeds, every ad load answers at once with "no ad".
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.china.api.ATAppDownloadListener;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.AdError;

public class ATInterstitial {

    private ATInterstitialListener listener;

    public ATInterstitial(Context context, String placementId) {
    }

    public static void entryAdScenario(String placementId, String scenarioId) {
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void setAdDownloadListener(ATAppDownloadListener listener) {
    }

    public void setAdSourceStatusListener(ATAdSourceStatusListener listener) {
    }

    /** No ad is ever loaded. */
    public boolean isAdReady() {
        return false;
    }

    /** Answers at once with "no ad". */
    public void load() {
        if (listener != null) {
            listener.onInterstitialAdLoadFail(new AdError(AdError.NO_FILL_CODE, AdError.NO_FILL_DESC));
        }
    }

    public void show(Activity activity) {
    }
}
