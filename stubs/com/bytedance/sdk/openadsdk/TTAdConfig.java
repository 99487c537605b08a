// Stand-in for the Pangle (CSJ) ad SDK with its mediation API: init succeeds, every ad load answers at once with "no ad".
package com.bytedance.sdk.openadsdk;

/** Init settings; this stand-in's init needs none of them, so nothing is kept. */
public class TTAdConfig {

    public static class Builder {

        public Builder appId(String appId) {
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig();
        }
    }
}
