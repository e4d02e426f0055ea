/*
 * Callback contract for a LoopView's scroll-state changes and for repeated updates during a scroll
 * with the new top, total scroll and difference.
 */
package com.weigan.loopview;

public interface OnItemScrollListener {

    /**
     * 滑动状态改变
     */
    void onItemScrollStateChanged(LoopView mLoopView, int state, int top, int totalScrollY, int initialPositionY);

    /**
     * 滑动过程中一直回调
     */
    void onItemScrolling(LoopView mLoopView, int newTop, int totalScrollY, int totalDiff);
}
