/*
 * Wraps page content so it can be pulled downward. A ViewDragHelper moves a target child, and a
 * non-zero offsetY is reapplied whenever layout runs. Measuring fills in defaults: the first child
 * becomes the target and a FramePager child becomes the pager. Interception records the down point
 * and, on a move, claims the gesture only for a mostly downward drag past dragSlop. It also
 * requires the pager not to be scrolling and pull-down to be enabled, and then the drag helper
 * makes the final decision. Intercepted events go to the drag helper, and computeScroll drives its
 * settle animation.
 */
package com.belnevio.reader.lib.widget;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import com.belnevio.reader.lib.pager.FramePager;

/**
 * 整个页面支持下拉功能的包裹容器
 */
public class PullDownLayout extends FrameLayout {

    protected View targetDragView; // 下拉时,跟随手指移动的View
    protected int offsetY; // 下拉View的Y轴偏移量

    protected ViewDragHelper dragHelper;
    protected FramePager pager;

    /** 下拉的监听接口 */
    public interface OnPullDownListener {}

    private OnPullDownListener pullDownListener;

    protected boolean pullDownEnabled; // 下拉是否可用
    protected int triggerThreshold; // 触发下拉的阈值

    protected float dragSlop; // 拖动的最小距离
    protected PointF downPoint;

    /**
     * @param targetDragView 需要拖动的目标 View
     */
    public void setTargetDragView(View targetDragView) {
        this.targetDragView = targetDragView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The first child is the default target unless setTargetDragView set one earlier.
        if (targetDragView == null) {
            targetDragView = getChildAt(0); // 默认第一个 View
        }
        if (pager == null) {
            for (int i = 0; i < getChildCount(); i++) {
                // The loop does not stop at a match, so with several FramePager children the last
                // one is kept.
                if (getChildAt(i) instanceof FramePager) {
                    pager = (FramePager) getChildAt(i);
                }
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        final int count = getChildCount(); //子View的数量
        if (count == 0) {
            return;
        }
        // 存在偏移量时,按偏移量重新摆放目标View
        if (offsetY != 0) {
            final int left = getPaddingLeft();
            final int top = getPaddingTop() + offsetY;
            final int right = left + targetDragView.getMeasuredWidth();
            final int bottom = top + targetDragView.getMeasuredHeight();
            targetDragView.layout(left, top, right, bottom);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                //记录首次按下的位置
                downPoint.x = ev.getX();
                downPoint.y = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveDistanceY = ev.getY() - downPoint.y; //移动的距离
                float absDx = Math.abs(ev.getX() - downPoint.x); //偏移距离
                // 下拉距离必须大于dragSlop,且y轴移动的距离大于x轴移动的距离的2倍
                boolean intercept = moveDistanceY > dragSlop && moveDistanceY > (absDx * 2);
                if (!intercept) {
                    return super.onInterceptTouchEvent(ev);
                }
                break;
        }
        // While the pager is scrolling the gesture stays with the children.
        if (pager != null && pager.isScrolling()) {
            return super.onInterceptTouchEvent(ev);
        }
        // DOWN also reaches this line, so the drag helper sees the start of the gesture it may
        // later capture.
        return (pullDownEnabled) ? dragHelper.shouldInterceptTouchEvent(ev) : super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (pullDownEnabled) {
            // With pull-down on, every event is fed to the drag helper and reported as consumed.
            dragHelper.processTouchEvent(event);
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    @Override
    public void computeScroll() {
        if (pullDownEnabled) {
            // continueSettling(true) advances the settle animation one step; a redraw is posted
            // until it reports the settle has ended.
            if (dragHelper.continueSettling(true)) {
                ViewCompat.postInvalidateOnAnimation(this);
            }
        }
    }

    public void setOnPullDownListener(OnPullDownListener listener) {
        pullDownListener = listener;
    }

    public void setEnablePullDown(boolean pullDownEnabled) {
        this.pullDownEnabled = pullDownEnabled;
    }

    public void setTriggerThreshold(int triggerThreshold) {
        this.triggerThreshold = triggerThreshold;
    }

    protected float getDragSensitivity() {
        return 0.5f;
    }

    protected PullDownLayout() {
        super(null);
    }
}
