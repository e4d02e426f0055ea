// Stand-in for the old (pre-20) Google Mobile Ads VideoOptions: how a native ad's video starts; the placeholder ads carry none.
package com.google.android.gms.ads;

public class VideoOptions {
    public static class Builder {
        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
