// Stand-in for the drama SDK's lock plan: total episodes, the free ones, and how many one unlock opens.
package com.bytedance.sdk.djx.model;

public class DJXLock {
    public int total;
    public int freeSet;
    public int lockSet;

    public DJXLock(int total, int freeSet, int lockSet) {
        this.total = total;
        this.freeSet = freeSet;
        this.lockSet = lockSet;
    }

    @Override
    public String toString() {
        return "DJXLock{total=" + total + ", freeSet=" + freeSet + ", lockSet=" + lockSet + "}";
    }
}
