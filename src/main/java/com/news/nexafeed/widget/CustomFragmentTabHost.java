package com.news.nexafeed.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * A TabHost whose tabs are fragments shown in a container of the activity (fl_content), which
 * unlike FragmentTabHost's may lie outside the tab bar. A fragment is made on its tab's first
 * selection and detached, not destroyed, when another tab is selected.
 */
public class CustomFragmentTabHost extends TabHost implements TabHost.OnTabChangeListener {
    private static final long DOUBLE_CLICK_TIME = 500;

    public interface OnTabDoubleClickListener {
        void onTabDoubleClick(int index);
    }

    private static class TabInfo {
        final String tag;
        final Class<?> clss;
        final Bundle args;
        Fragment fragment;

        TabInfo(String tag, Class<?> clss, Bundle args) {
            this.tag = tag;
            this.clss = clss;
            this.args = args;
        }
    }

    private final List<TabInfo> tabs = new ArrayList<>();
    private Context context;
    private FragmentManager fragmentManager;
    private int containerId;
    private TabInfo lastTab;
    private OnTabChangeListener onTabChangeListener;
    private OnTabDoubleClickListener onTabDoubleClickListener;
    private int lastTabIndex = -1;
    private long lastTabTime;

    public CustomFragmentTabHost(Context context) {
        super(context);
    }

    public CustomFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(Context context, FragmentManager manager, int containerId) {
        super.setup();
        this.context = context;
        this.fragmentManager = manager;
        this.containerId = containerId;
        super.setOnTabChangedListener(this);
    }

    public void addTab(TabSpec tabSpec, Class<?> clss, Bundle args) {
        tabSpec.setContent(tag -> {
            View v = new View(context);
            v.setMinimumWidth(0);
            v.setMinimumHeight(0);
            return v;
        });
        TabInfo info = new TabInfo(tabSpec.getTag(), clss, args);
        // A fragment left from an earlier state is reused rather than added twice.
        info.fragment = fragmentManager.findFragmentByTag(info.tag);
        tabs.add(info);
        addTab(tabSpec);
    }

    @Override
    public void setOnTabChangedListener(OnTabChangeListener listener) {
        onTabChangeListener = listener;
    }

    public void setOnTabDoubleClickListener(OnTabDoubleClickListener listener) {
        onTabDoubleClickListener = listener;
    }

    /** As in FragmentTabHost, the current tab's fragment is shown once the host is attached. */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        showTab(getCurrentTabTag());
    }

    @Override
    public void onTabChanged(String tabId) {
        showTab(tabId);
        if (onTabChangeListener != null) {
            onTabChangeListener.onTabChanged(tabId);
        }
    }

    private void showTab(String tabId) {
        TabInfo newTab = null;
        for (TabInfo tab : tabs) {
            if (tab.tag.equals(tabId)) {
                newTab = tab;
            }
        }
        if (newTab != null && newTab != lastTab) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            if (lastTab != null && lastTab.fragment != null) {
                ft.detach(lastTab.fragment);
            }
            if (newTab.fragment == null) {
                newTab.fragment = fragmentManager.getFragmentFactory()
                        .instantiate(context.getClassLoader(), newTab.clss.getName());
                newTab.fragment.setArguments(newTab.args);
                ft.add(containerId, newTab.fragment, newTab.tag);
            } else {
                ft.attach(newTab.fragment);
            }
            lastTab = newTab;
            ft.commitAllowingStateLoss();
        }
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
