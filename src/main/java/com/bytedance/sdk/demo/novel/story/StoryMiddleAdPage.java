/*
 * A page view that inflates a layout holding a FrameLayout and exposes that FrameLayout through
 * getContentLayout for callers to fill. Each of the three constructors runs initialize after the
 * base constructor, and updateByTheme shows a toast with the theme color it receives.
 */
package com.bytedance.sdk.demo.novel.story;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.bytedance.sdk.demo.novel.R;
import com.bytedance.sdk.nov.api.widget.AbsNovPageView;

public class StoryMiddleAdPage extends AbsNovPageView {

    private FrameLayout contentLayout;

    public StoryMiddleAdPage(Context context) {
        super(context);
        initialize();
    }

    public StoryMiddleAdPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public StoryMiddleAdPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    private void initialize() {
        inflate(getContext(), R.layout.story_view_middle_ad_reader, this);
        // findViewById returns null if the layout lacks this id, and getContentLayout then returns
        // null.
        contentLayout = findViewById(R.id.fl_middle_container);
    }

    /**
     * 返回广告控件的布局
     */
    public FrameLayout getContentLayout() {
        return contentLayout;
    }


    @Override
    public void updateByTheme(int currentThemeColor) {
        Toast.makeText(getContext(), "当前主题色: currentThemeColor=" + currentThemeColor, Toast.LENGTH_SHORT).show();
    }

}
