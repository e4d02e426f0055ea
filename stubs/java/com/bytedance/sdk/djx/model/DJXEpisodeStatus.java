// Stand-in for the drama SDK's episode status: its index and whether it is locked.
package com.bytedance.sdk.djx.model;

public class DJXEpisodeStatus {
    private final int index;
    private final boolean locked;

    public DJXEpisodeStatus(int index, boolean locked) {
        this.index = index;
        this.locked = locked;
    }

    public int getIndex() {
        return index;
    }

    public boolean isLocked() {
        return locked;
    }

    @Override
    public String toString() {
        return "DJXEpisodeStatus{index=" + index + ", locked=" + locked + "}";
    }
}
