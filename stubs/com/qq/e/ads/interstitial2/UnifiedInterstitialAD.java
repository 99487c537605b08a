// Stand-in for the GDT (Tencent) ad SDK: init succeeds, every ad load answers at once with "no ad".
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.listeners.NegativeFeedbackListener;
import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {

    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    public void setMediaListener(UnifiedInterstitialMediaListener listener) {
    }

    public void setNegativeFeedbackListener(NegativeFeedbackListener listener) {
    }

    public void setVideoOption(VideoOption option) {
    }

    /** Answers at once with "no ad". */
    public void loadAD() {
        if (listener != null) {
            listener.onNoAD(new AdError(AdError.NO_AD_CODE, AdError.NO_AD_MSG));
        }
    }

    /** No ad is ever loaded. */
    public boolean isValid() {
        return false;
    }

    public void show() {
    }

    public void showAsPopupWindow() {
    }

    public void close() {
    }

    public void destroy() {
    }
}
