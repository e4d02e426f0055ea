/*
 * Wraps a single PageView with a fixed id and forwards data, helper, activation and layout calls
 * to it. It adds one step of its own: from its top edge it works out which vertical strip of
 * itself is on screen. That rect goes to the page both to switch elements active and to set their
 * visible area. invalidate also invalidates the inner page.
 */
package com.belnevio.reader.lib.widget;

import android.content.Context;
import android.graphics.RectF;
import android.widget.FrameLayout;

import com.bytedance.sdk.djx.proguard2.core.DrawHelper;
import com.bytedance.sdk.djx.proguard2.model.ChapterInfo;
import com.bytedance.sdk.nov.novsdk_core.R;

/**
 * 每页一个页面，这是每个页面的容器。
 */
public class PageViewLayout extends FrameLayout {

    // 页面View
    protected final PageView pageView;
    // 可见区域
    protected final RectF visibleRect = new RectF();

    public PageViewLayout(Context context) {
        super(context);
        pageView = new PageView(context);
        pageView.setId(R.id.reader_lib_pageview);
        addView(pageView);
    }

    public void setDrawHelper(DrawHelper drawHelper) {
        pageView.setDrawHelper(drawHelper);
    }

    public void setPageData(ChapterInfo pageData) {
        pageView.setPageData(pageData);
    }

    public ChapterInfo getPageData() {
        return pageView.getPageData();
    }

    /**
     * 用于分发页面激活/反激活的事件
     *
     * @param active true: 激活 false: 反激活
     */
    public void dispatchActive(boolean active) {
        pageView.dispatchActive(active);
    }

    /**
     * 计算PageView的可见区域并分发给页面元素
     */
    public void updateVisibleRect() {
        // Example with height 1000: top -300 gives (0, 300, w, 1000), top 200 gives (0, 0, w,
        // 800), and a bottom at or above 0 or a top at or below 1000 gives an empty rect, which is
        // still passed down.
        if (getBottom() <= 0 || getTop() >= getHeight()) {
            visibleRect.setEmpty();
        } else {
            if (getTop() < 0) {
                // PageViewLayout容器顶部被滑出了一部分
                visibleRect.set(0, Math.abs(getTop()), getWidth(), getHeight());
            } else if (getTop() > 0) {
                // PageViewLayout容器顶部在开口处以下
                visibleRect.set(0, 0, getWidth(), getHeight() - getTop());
            } else {
                // PageViewLayout容器顶部和开口处重合，完全可见
                visibleRect.set(0, 0, getWidth(), getHeight());
            }
        }
        // Activation is updated first, then the same rect is stored on each element.
        pageView.updateClipRegion(visibleRect);
        pageView.setClipRegion(visibleRect);
    }

    /**
     * 执行页面的排版
     */
    public void layoutPage() {
        pageView.layoutPage();
    }

    @Override
    public void invalidate() {
        super.invalidate();
        // The inner page is invalidated too, so its own onDraw runs again.
        pageView.invalidate();
    }
}
