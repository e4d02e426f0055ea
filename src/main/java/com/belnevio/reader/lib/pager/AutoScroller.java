/*
 * Scrolls a FramePager continuously by running an endlessly repeating ValueAnimator and moving the
 * pager a whole number of pixels on each update. The amount per update is the configured
 * auto-scroll distance divided by the display refresh rate, which is read once at construction.
 * The fractional part is carried over between updates. A state flag records running, paused or
 * stopped. Pause and stop cancel the animator in the same way and differ only in that flag, and
 * startScroll both begins and resumes.
 */
package com.belnevio.reader.lib.pager;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.WindowManager;

import com.belnevio.reader.lib.util.ReaderLog;
import com.belnevio.reader.lib.util.UiUtils;

public class AutoScroller {

    private static final int STATE_SCROLLING = 1;
    private static final int STATE_PAUSE = 2;
    private static final int STATE_STOP = 0;

    private ValueAnimator animator;
    private FramePager pager;
    private int state = STATE_STOP;
    /**
     * Whole updates per second, truncated from the display's float rate (59.94 becomes 59).
     */
    private int refreshRate;
    /**
     * Speed level passed to getAutoScrollDistance; it stays 3 until updateScrollStep or
     * setScrollStep changes it.
     */
    private int scrollStep = 3;
    private float scrollRemainder; // 上次末尾的滚动余数，保证滚动总量的精度

    public AutoScroller(FramePager pager) {
        this.pager = pager;
        WindowManager wm = (WindowManager) pager.getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        refreshRate = (int) wm.getDefaultDisplay().getRefreshRate();
        ReaderLog.info("屏幕刷新率为: %dHz", refreshRate);
    }

    public void updateScrollStep(BasePager basePager) {
        this.scrollStep = basePager.reader.getReaderConfig().getAutoScrollSpeed();
    }

    public void startScroll() {

        state = STATE_SCROLLING;

        // The animator is built once and reused. Its 0-to-1 value is ignored, since only the
        // update callbacks matter, and the INFINITE repeat keeps them coming until cancel.
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0.0f, 1.0f);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    AutoScroller.this.onAnimationFrame();
                }
            });
        }

        // Prevents restarting an animator that is already running when startScroll is called
        // twice.
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    private void onAnimationFrame() {

        // 保证滚动精确度
        float scrollDistance = computeScrollDistance() * 1.0f / refreshRate + scrollRemainder;
        // The cast truncates and the remainder is kept. A distance of 100 at 60 Hz gives 1.667 per
        // update, so two updates scroll 1 and then 2 pixels, totalling 3 instead of 2.
        int realScrollDistance = (int) scrollDistance;
        scrollRemainder = scrollDistance - realScrollDistance;

        // The distance is passed negated; the direction follows scrollByDistance's own sign
        // convention.
        pager.scrollByDistance(-realScrollDistance);
    }

    public void pauseScroll() {
        // cancel is issued only while the animator runs, so pausing or stopping before any start
        // just sets the state.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        state = STATE_PAUSE;
    }

    public void stopScroll() {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        state = STATE_STOP;
    }

    /**
     * When the pager has no BasePager bound, this falls back to 10 dip converted by
     * UiUtils.dip2px; otherwise it uses the configured distance for the current scrollStep.
     */
    private int computeScrollDistance() {
        // 尚未绑定 pager 时使用默认距离
        if (pager.basePager != null) {
            return pager.basePager.reader.getReaderConfig().getAutoScrollDistance(scrollStep);
        }
        return UiUtils.dip2px(pager.getContext(), 10.0f);
    }

    public boolean isRunning() {
        return state == STATE_SCROLLING;
    }

    public boolean isPaused() {
        return state == STATE_PAUSE;
    }

    public boolean isStopped() {
        return state == STATE_STOP;
    }

    public void setScrollStep(int scrollStep) {
        this.scrollStep = scrollStep;
    }
}
