// Stand-in for the GDT (Tencent) ad SDK: init succeeds, every ad load answers at once with "no ad".
package com.qq.e.ads.rewardvideo;

import android.content.Context;

import com.qq.e.comm.util.AdError;

public class RewardVideoAD {

    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.listener = listener;
    }

    /** Answers at once with "no ad". */
    public void loadAD() {
        if (listener != null) {
            listener.onError(new AdError(AdError.NO_AD_CODE, AdError.NO_AD_MSG));
        }
    }

    public boolean hasShown() {
        return false;
    }

    /** No ad is ever loaded. */
    public boolean isValid() {
        return false;
    }

    public void showAD() {
    }
}
