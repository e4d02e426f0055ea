// Stand-in for the ad SDK's MediationAdSlot: the mediation part of an AdSlot; it keeps the mute flag, the one value that is read.
package com.bytedance.sdk.openadsdk.mediation.ad;

public class MediationAdSlot {
    private boolean muted;

    public boolean isMuted() {
        return muted;
    }

    // The placeholder ads play no sound and take part in no bidding, so volume, bid notice and reward only chain.
    public static class Builder {
        private final MediationAdSlot mediationAdSlot = new MediationAdSlot();

        public Builder setMuted(boolean muted) {
            mediationAdSlot.muted = muted;
            return this;
        }

        public Builder setVolume(float volume) {
            return this;
        }

        public Builder setBidNotify(boolean bidNotify) {
            return this;
        }

        public Builder setRewardName(String rewardName) {
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            return this;
        }

        public MediationAdSlot build() {
            return mediationAdSlot;
        }
    }
}
