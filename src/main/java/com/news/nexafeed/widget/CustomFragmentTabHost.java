package com.news.nexafeed.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.fragment.app.FragmentTabHost;

/**
 * A FragmentTabHost that also reports a second tap on the current tab.
 */
public class CustomFragmentTabHost extends FragmentTabHost {
    private static final long DOUBLE_CLICK_TIME = 500;

    public interface OnTabDoubleClickListener {
        void onTabDoubleClick(int index);
    }

    private OnTabDoubleClickListener onTabDoubleClickListener;
    private int lastTabIndex = -1;
    private long lastTabTime;

    public CustomFragmentTabHost(Context context) {
        super(context);
    }

    public CustomFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTabDoubleClickListener(OnTabDoubleClickListener listener) {
        onTabDoubleClickListener = listener;
    }

    /**
     * A tap on a tab lands here. A tap on the current tab within DOUBLE_CLICK_TIME ms of a tap on
     * the same tab reports a double click.
     */
    @Override
    public void setCurrentTab(int index) {
        long now = SystemClock.uptimeMillis();
        boolean doubleClick = index == getCurrentTab() && index == lastTabIndex
                && now - lastTabTime < DOUBLE_CLICK_TIME;
        lastTabIndex = doubleClick ? -1 : index;
        lastTabTime = now;
        super.setCurrentTab(index);
        if (doubleClick && onTabDoubleClickListener != null) {
            onTabDoubleClickListener.onTabDoubleClick(index);
        }
    }
}
