// Stand-in for the Pangle (CSJ) ad SDK with its mediation API: init succeeds, every ad load answers at once with "no ad".
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

/** The request of one ad load; this stand-in answers every request alike, so nothing is kept. */
public class AdSlot {

    public static class Builder {

        public Builder setCodeId(String codeId) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(float widthDp, float heightDp) {
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setAdCount(int count) {
            return this;
        }

        public Builder setMediationAdSlot(MediationAdSlot mediationAdSlot) {
            return this;
        }

        public Builder setUserID(String userId) {
            return this;
        }

        public Builder setUserData(String userData) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot();
        }
    }
}
