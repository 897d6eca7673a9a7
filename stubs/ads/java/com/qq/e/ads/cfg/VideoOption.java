// Stand-in for the Tencent ad SDK's VideoOption (plain placeholder, no network).
package com.qq.e.ads.cfg;

/**
 * Video settings; the placeholder ads have no video, so they are not kept.
 */
public class VideoOption {

    public interface VideoPlayPolicy {
        int AUTO = 1;
    }

    public static class Builder {

        public Builder setAutoPlayPolicy(int policy) {
            return this;
        }

        public Builder setAutoPlayMuted(boolean muted) {
            return this;
        }

        public VideoOption build() {
            return new VideoOption();
        }
    }
}
