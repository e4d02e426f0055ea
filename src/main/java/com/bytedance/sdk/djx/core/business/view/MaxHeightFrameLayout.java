/*
 * Caps the frame's height: after a normal measure, a height above the maximum triggers a second
 * measure limited to it.
 */
package com.bytedance.sdk.djx.core.business.view;

import android.widget.FrameLayout;

public class MaxHeightFrameLayout extends FrameLayout {
    private int maxHeight;

    protected MaxHeightFrameLayout() {
        super(null);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredHeight = getMeasuredHeight();
        // 重新设置测量标准
        super.onMeasure(widthMeasureSpec, maxHeight > 0 && measuredHeight > maxHeight ? MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST) : heightMeasureSpec);
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        requestLayout();
        invalidate();
    }
}
