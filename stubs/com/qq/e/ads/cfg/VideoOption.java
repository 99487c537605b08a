// Stand-in for the GDT (Tencent) ad SDK: init succeeds, every ad load answers at once with "no ad".
package com.qq.e.ads.cfg;

/** Video settings; this stand-in plays no video, so nothing is kept. */
public class VideoOption {

    public static class Builder {

        public Builder setAutoPlayMuted(boolean muted) {
            return this;
        }

        public Builder setAutoPlayPolicy(int policy) {
            return this;
        }

        public Builder setDetailPageMuted(boolean muted) {
            return this;
        }

        public VideoOption build() {
            return new VideoOption();
        }
    }
}
