// Stand-in for the GDT (Tencent) ad SDK: init succeeds, every ad load answers at once with "no ad".
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

/** An empty view: no banner is ever loaded into it. */
public class UnifiedBannerView extends FrameLayout {

    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void setRefresh(int seconds) {
    }

    /** Answers at once with "no ad". */
    public void loadAD() {
        if (listener != null) {
            listener.onNoAD(new AdError(AdError.NO_AD_CODE, AdError.NO_AD_MSG));
        }
    }

    public void destroy() {
    }
}
