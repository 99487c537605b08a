// Stand-in for the Kuaishou ad SDK: init succeeds, every ad load answers at once with "no ad".
package com.kwad.sdk.api;

/** Video settings of a feed ad; this stand-in plays no video, so nothing is kept. */
public class KsAdVideoPlayConfig {

    public static class Builder {

        public Builder videoSoundEnable(boolean enable) {
            return this;
        }

        public Builder dataFlowAutoStart(boolean autoStart) {
            return this;
        }

        public KsAdVideoPlayConfig build() {
            return new KsAdVideoPlayConfig();
        }
    }
}
