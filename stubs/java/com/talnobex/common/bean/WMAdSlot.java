// Stand-in for the WM ad SDK's WMAdSlot: the request of one load; the placeholder ads read none of it, so the setters only chain.
package com.talnobex.common.bean;

public class WMAdSlot {
    public static class Builder {
        public Builder setSlotId(String slotId) {
            return this;
        }

        public Builder setMuted(boolean muted) {
            return this;
        }

        public Builder setAdSize(int width, int height) {
            return this;
        }

        public WMAdSlot builder() {
            return new WMAdSlot();
        }
    }
}
