/*
 * Tab layout that can draw a custom drawable as the selected-tab indicator, on top of whatever
 * TabLayout itself draws. setCustomIndicator and setTabWidth store the drawable and per-tab
 * widths, then schedule a redraw. onDraw places the drawable along the bottom edge, centred under
 * the selected tab.
 */
package com.news.nexafeed.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

public class CustomTabLayout extends TabLayout {

    private Drawable mIndicatorDrawable;
    /**
     * Keyed by tab index; a tab without an entry uses its view's full width.
     */
    private SparseArray<Integer> mTabWidths = new SparseArray<>();
    /**
     * Indicator thickness in pixels, measured up from the view's bottom edge.
     */
    private int mIndicatorHeight = 10;

    public CustomTabLayout(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing extra is drawn until a drawable has been set, nor while no tab is selected.
        if (mIndicatorDrawable == null) {
            return;
        }

        int currentPosition = getSelectedTabPosition();
        if (currentPosition == -1) {
            return;
        }

        View currentTab = getTabAt(currentPosition).view;

        int width;
        int left;

        // Use the configured width for this tab, falling back to the tab view's width
        width = mTabWidths.get(currentPosition,currentTab.getWidth());

        // Center the indicator under the tab
        left = currentTab.getLeft() + (currentTab.getWidth() - width) / 2;

        int bottom = getHeight();
        int top = bottom - mIndicatorHeight;
        // Example: a tab at left 100 with width 200 and a configured width of 80 gives left 160
        // and right 240.
        int right = left + width;

        mIndicatorDrawable.setBounds(left, top, right, bottom);
        mIndicatorDrawable.draw(canvas);
    }

    public void setCustomIndicator(Drawable indicatorDrawable) {
        mIndicatorDrawable = indicatorDrawable;
        postInvalidate();
    }

    public void setTabWidth(int index, int width) {
        mTabWidths.put(index,width);
        postInvalidate();
    }
}
