/*
 * Hosts one reader page: it holds a ChapterInfo and hands layout and drawing to a DrawHelper. The
 * helper receives this view, the content rect inside the padding and one shared TextPaint. Setting
 * new data first detaches the old elements and clears their root view. It then attaches the new
 * elements with this view as root, drops child views that no element still claims, and asks for a
 * redraw. Attach state is tracked so the helper hears when the view enters or leaves a window, and
 * also when the helper is swapped while attached. The parent's visible rect decides which elements
 * are active and is passed down to each element.
 */
package com.belnevio.reader.lib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.djx.proguard2.core.DrawHelper;
import com.bytedance.sdk.djx.proguard2.model.ChapterInfo;
import com.bytedance.sdk.djx.proguard2.model.ChildElement;
import com.bytedance.sdk.djx.proguard2.model.CompositeElement;
import com.bytedance.sdk.djx.proguard2.model.PageElement;
import com.belnevio.reader.lib.util.ReaderLog;

import java.util.HashSet;

/**
 * 每页一个页面，这是每个页面的容器。
 */
public class PageView extends FrameLayout {

    // 渲染引擎
    private DrawHelper drawHelper;

    // 该页面当前持有的数据
    private ChapterInfo pageData;

    // 绘制时交给渲染引擎使用的Paint
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    // 内容框
    private final Rect bounds = new Rect();

    // 是否已经attached
    private boolean attached = false;

    public PageView(Context context) {
        super(context);
        // The listener keeps attached in step with the window and reports each change to the
        // current helper; on detach every child view is removed as well.
        addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                attached = true;
                drawHelper.onPageViewAttached(PageView.this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                attached = false;
                drawHelper.onPageViewDetached(PageView.this);
                removeAllViews();
            }
        });
        // FrameLayout skips onDraw by default; clearing this flag lets onDraw run so the helper
        // can paint the page.
        setWillNotDraw(false);
    }

    public void setDrawHelper(DrawHelper drawHelper) {
        // Setting the same helper again returns early, so no extra detach and attach pair is sent.
        if (this.drawHelper == drawHelper) {
            return;
        }
        // Only while attached does the old helper get a detach and the new one an attach, so each
        // helper sees balanced calls; when not attached, the listener reports the attach later.
        if (attached && this.drawHelper != null) {
            this.drawHelper.onPageViewDetached(this);
        }
        this.drawHelper = drawHelper;

        if (attached) {
            drawHelper.onPageViewAttached(this);
        }
    }

    /**
     * 设置页面数据
     *
     * @param pageData 数据
     */
    public void setPageData(ChapterInfo pageData) {
        // Order matters: old elements are detached and unrooted before the field changes, and
        // removeUnusedViews runs after the new elements are attached so it sees the views they
        // claim.
        detachParts();
        this.pageData = pageData;
        attachParts();
        removeUnusedViews();
        postInvalidate();
    }

    /**
     * 用于分发页面激活/反激活的事件
     *
     * @param active true: 激活 false: 反激活
     */
    public void dispatchActive(boolean active) {
        if (pageData == null) return;

        // Every element gets the same flag whatever its position, unlike updateClipRegion, which
        // decides per element.
        for (PageElement part : pageData.getElements()) {
            part.setActive(active);
        }
    }

    /**
     * 给所有的Element设置RootView
     */
    private void attachParts() {
        if (pageData == null) return;
        for (PageElement part : pageData.getElements()) {
            // Each element is attached first and only then given this view as its root.
            part.attach();
            part.setRootView(this);
        }
    }

    /**
     * 从所有的Element移除RootView
     */
    private void detachParts() {
        if (pageData == null) return;
        for (PageElement part : pageData.getElements()) {
            part.detach();
            part.setRootView(null);
        }
    }

    /**
     * 根据可见区域更新PageView内所有Element的状态（PageView本身无法感知可见区域的修改）
     *
     * @param newVisibleRect 可见区域（相对于自身[0, 0]点，左上右下四个顶点坐标形成的矩形）
     */
    public void updateClipRegion(RectF newVisibleRect) {
        if (pageData == null || pageData.getElements().isEmpty()) {
            return;
        }
        for (PageElement part : pageData.getElements()) {
            // Activation follows visibility: an element whose isVisibleIn check fails for the
            // given rect becomes inactive, one that passes becomes active.
            part.setActive(part.isVisibleIn(newVisibleRect));
        }
    }

    /**
     * 修改PageView内所有的Element的可见区域（PageView本身无法感知可见区域的修改）
     *
     * @param newVisibleRect 可见区域（相对于自身[0, 0]点，左上右下四个顶点坐标形成的矩形）
     */
    public void setClipRegion(RectF newVisibleRect) {
        if (pageData == null || pageData.getElements().isEmpty()) {
            return;
        }
        for (PageElement part : pageData.getElements()) {
            part.setVisibleRect(newVisibleRect);
        }
    }

    /**
     * 移除当前页面数据中的元素不再使用的子View
     */
    private void removeUnusedViews() {
        // Collects the views the current data still owns: each element's attached view plus, for
        // composite elements, the view of each child.
        HashSet<View> viewSet = new HashSet<>(4);
        if (pageData != null) {
            for (PageElement part : pageData.getElements()) {
                if (part.getAttachedView() != null) {
                    viewSet.add(part.getAttachedView());
                }
                if (part instanceof CompositeElement) {
                    CompositeElement compositeElement = (CompositeElement) part;
                    if (compositeElement.getChildren().isEmpty()) {
                        continue;
                    }
                    for (ChildElement child : compositeElement.getChildren()) {
                        if (child.getView() != null) {
                            viewSet.add(child.getView());
                        }
                    }
                }
            }
        }
        // With no data or no claimed views every child is removed; otherwise only children missing
        // from the set go.
        if (viewSet.isEmpty()) {
            removeAllViews();
        } else if (getChildCount() > 0) {
            final int childCount = getChildCount();
            // Children are copied out first because removing while indexing would shift later
            // children down and skip them.
            final View[] children = new View[childCount];
            for (int i = 0; i < getChildCount(); i++) {
                children[i] = getChildAt(i);
            }
            for (View child : children) {
                if (!viewSet.contains(child)) {
                    removeViewInLayout(child);
                }
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Bounds are recomputed before layout so the helper works with the new content size.
        measureBounds();
        layoutPage();
    }

    /**
     * 测量去掉padding后的内容框区域，用于开始计算页面元素
     */
    private void measureBounds() {
        final int left = getPaddingLeft();
        final int top = getPaddingTop();
        // Example: measured 1080x1920 with padding 40 on each side gives bounds (40, 40, 1040,
        // 1880).
        final int right = getMeasuredWidth() - getPaddingRight();
        final int bottom = getMeasuredHeight() - getPaddingBottom();

        bounds.set(left, top, right, bottom);
    }

    /**
     * 执行页面的排版
     */
    public void layoutPage() {
        // Before the first measure there is nothing to lay out; if the bounds are still empty but
        // the view already has a width, they are measured here.
        if (bounds.isEmpty() && getMeasuredWidth() <= 0) {
            return;
        }

        if (bounds.isEmpty()) {
            measureBounds();
        }

        // Helper exceptions are logged with their stack trace instead of propagating, so a failed
        // layout does not bring down the view.
        try {
            drawHelper.layoutPage(this, bounds);
        } catch (Exception e) {
            ReaderLog.info("计算绘制出现异常，error = %s", new Object[]{Log.getStackTraceString(e)});
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            // Drawing errors are logged the same way, so one bad page does not break the draw
            // pass.
            drawHelper.draw(pageData, this, canvas, paint);
        } catch (Exception e) {
            ReaderLog.error("阅读器绘制有异常出现，error = %s", Log.getStackTraceString(e));
        }
    }

    public ChapterInfo getPageData() {
        return pageData;
    }
}
