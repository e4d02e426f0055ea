/*
 * Occupies layout space but draws nothing and turns itself invisible when created visible.
 */
package com.bytedance.sdk.djx.core.business.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * space view
 */
public final class SpaceView extends View {
    /**
     * An AT_MOST spec yields the smaller of the two sizes, e.g. suggested 0 with AT_MOST 200 gives
     * 0, where `View.getDefaultSize` would give 200; EXACTLY takes the spec size and UNSPECIFIED
     * the suggested size.
     */
    private static int resolveDimension(int suggestedSize, int measureSpec) {
        int result = suggestedSize;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        switch (specMode) {
            case MeasureSpec.UNSPECIFIED: {
                result = suggestedSize;
                break;
            }
            case MeasureSpec.AT_MOST: {
                result = Math.min(suggestedSize, specSize);
                break;
            }
            case MeasureSpec.EXACTLY: {
                result = specSize;
                break;
            }
        }
        return result;
    }

    public SpaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Only a visible view is switched to invisible, so a view declared gone stays gone and
        // takes no space.
        if (getVisibility() == View.VISIBLE) {
            setVisibility(View.INVISIBLE);
        }
    }

    public SpaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpaceView(Context context) {
        this(context, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sizes come only from the minimum width and height and the parent's specs, since the view
        // has no content.
        setMeasuredDimension(resolveDimension(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveDimension(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    /**
     * Left empty so neither the background nor anything else is drawn.
     */
    @Override
    public void draw(Canvas canvas) {
    }
}
