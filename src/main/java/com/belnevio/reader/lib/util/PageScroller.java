/*
 * Extends the platform Scroller so callers can read the movement made since their last read
 * instead of absolute positions. Each startScroll or fling records its start coordinates, and the
 * consume methods return the difference to the current position and then move the recorded value
 * forward to it.
 */
package com.belnevio.reader.lib.util;

import android.content.Context;
import android.widget.Scroller;

public class PageScroller extends Scroller {
    private int lastX;
    private int lastY;

    public PageScroller(Context context) {
        super(context);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, duration);
        lastX = startX;
        lastY = startY;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy);
        lastX = startX;
        lastY = startY;
    }

    @Override
    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY) {
        super.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
        lastX = startX;
        lastY = startY;
    }

    /**
     * Returns the recorded X minus the current X. A scroll going from 100 to 80 yields 20, and a
     * second call still at 80 yields 0. The current X only moves when computeScrollOffset runs.
     */
    public int consumeScrollX() {
        int deltaX = lastX - getCurrX();
        lastX = getCurrX();
        return deltaX;
    }

    public int consumeScrollY() {
        int deltaY = lastY - getCurrY();
        lastY = getCurrY();
        return deltaY;
    }

}
