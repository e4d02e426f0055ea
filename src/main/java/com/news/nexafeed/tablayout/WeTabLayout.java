/*
 * Draws a sideways strip of titles for a ViewPager on a single canvas, with no child views.
 * attachToViewPager copies the titles, subscribes to page changes and precomputes each tab's left
 * edge and width. Drawing, tap hit-testing, scrolling and measuring all read those two arrays.
 * selectedPosition picks the larger bold title, while scrollPosition and scrollOffset place the
 * indicator during a drag. Drags scroll the whole view with scrollTo, clamped to the content
 * width.
 */
package com.news.nexafeed.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A row of tab titles over a ViewPager, with an indicator under the current one. Tapping a title
 * selects its page; the row scrolls sideways when the titles don't fit.
 */
public class WeTabLayout extends View implements ViewPager.OnPageChangeListener {
    private static final int TEXT_COLOR = Color.parseColor("#666666");
    private static final int SELECTED_TEXT_COLOR = Color.parseColor("#111111");
    private static final int INDICATOR_COLOR = Color.parseColor("#E63946");

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF indicatorRect = new RectF();
    private final List<String> titles = new ArrayList<>();
    /**
     * Parallel arrays indexed by title, rebuilt by measureTabs. They are empty until a pager is
     * attached, so drawing, tapping and scrolling do nothing until then.
     */
    private float[] tabLefts = new float[0];
    private float[] tabWidths = new float[0];
    private final float textSize;
    private final float selectedTextSize;
    private final float tabPadding;
    private final float indicatorWidth;
    private final float indicatorHeight;
    private final GestureDetector gestureDetector;

    private ViewPager viewPager;
    private Drawable indicatorDrawable;
    /**
     * Set only by onPageSelected and attach. scrollPosition and scrollOffset follow
     * onPageScrolled, so mid-drag the indicator can sit between tabs while the bold title stays
     * put.
     */
    private int selectedPosition;
    private int scrollPosition;
    private float scrollOffset;

    public WeTabLayout(Context context) {
        this(context, null);
    }

    public WeTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sizes are converted from dp once here; at density 3 the selected text is 54 px and the
        // indicator is 48 by 9 px.
        float density = getResources().getDisplayMetrics().density;
        textSize = 15 * density;
        selectedTextSize = 18 * density;
        tabPadding = 10 * density;
        indicatorWidth = 16 * density;
        indicatorHeight = 3 * density;
        indicatorPaint.setColor(INDICATOR_COLOR);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(@NonNull MotionEvent e) {
                // Claiming the down event is what lets the detector receive the later scroll and
                // tap events of the same gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, @NonNull MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is positive when the finger moves left, so adding it moves the content
                // left, clamped to 0..overflow.
                scrollTo(clampScroll(getScrollX() + distanceX), 0);
                return true;
            }

            @Override
            public boolean onSingleTapUp(@NonNull MotionEvent e) {
                // Adding the scroll offset turns the tap into content coordinates before matching
                // it against each tab's span; a tap past the last tab matches nothing.
                float x = e.getX() + getScrollX();
                for (int i = 0; i < tabLefts.length; i++) {
                    if (x >= tabLefts[i] && x < tabLefts[i] + tabWidths[i]) {
                        if (viewPager != null) viewPager.setCurrentItem(i);
                        return true;
                    }
                }
                return false;
            }
        });
    }

    public void attachToViewPager(ViewPager viewPager, List<String> titles) {
        // Detaches from the previous pager so its page changes stop driving this view.
        if (this.viewPager != null) this.viewPager.removeOnPageChangeListener(this);
        this.viewPager = viewPager;
        this.titles.clear();
        this.titles.addAll(titles);
        viewPager.addOnPageChangeListener(this);
        selectedPosition = scrollPosition = viewPager.getCurrentItem();
        scrollOffset = 0;
        measureTabs();
        // The measured width depends on contentWidth, which just changed. scrollToTab does nothing
        // while the width is 0, and onSizeChanged repeats it once the view is sized.
        requestLayout();
        scrollToTab(selectedPosition);
        invalidate();
    }

    public void setViewPager(ViewPager viewPager, String[] titles) {
        attachToViewPager(viewPager, Arrays.asList(titles));
    }

    /**
     * Draws the indicator with this drawable instead of a bar.
     */
    public void setIndicatorResId(int resId) {
        indicatorDrawable = ContextCompat.getDrawable(getContext(), resId);
        invalidate();
    }

    private void measureTabs() {
        // Widths use the selected size, so tabs don't shift when the selection changes.
        textPaint.setTextSize(selectedTextSize);
        textPaint.setFakeBoldText(true);
        tabLefts = new float[titles.size()];
        tabWidths = new float[titles.size()];
        float left = 0;
        for (int i = 0; i < titles.size(); i++) {
            tabLefts[i] = left;
            // Each tab is its bold text width plus padding on both sides; a 60 px title at density
            // 2 gets 60 + 2*20 = 100 px.
            tabWidths[i] = textPaint.measureText(titles.get(i)) + 2 * tabPadding;
            left += tabWidths[i];
        }
    }

    private float contentWidth() {
        int n = tabLefts.length;
        return n == 0 ? 0 : tabLefts[n - 1] + tabWidths[n - 1];
    }

    private int clampScroll(float x) {
        // The maximum scroll is the content's overflow past the view, 0 when the tabs fit; content
        // 900 in a 720 view allows 0..180.
        float max = Math.max(0, contentWidth() - getWidth());
        return (int) Math.max(0, Math.min(x, max));
    }

    private void scrollToTab(int position) {
        if (position < 0 || position >= tabLefts.length || getWidth() == 0) return;
        // Centres the tab where the clamp allows: a tab at 600 of width 100 in a 720 view wants
        // 650 - 360 = 290, clamped to 180 if the content is 900.
        scrollTo(clampScroll(tabLefts[position] + tabWidths[position] / 2 - getWidth() / 2f), 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        textPaint.setTextSize(selectedTextSize);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // One line of selected-size text, which bounds every title, plus two indicator heights and
        // one padding.
        int height = (int) (fm.descent - fm.ascent + 2 * indicatorHeight + tabPadding);
        // Asks for the full content width; resolveSize caps it to the parent's limit, and the rest
        // is reached by scrolling.
        setMeasuredDimension(resolveSize((int) contentWidth(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        scrollToTab(selectedPosition);
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        if (titles.isEmpty()) return;
        // Middle of the padded area; the baseline below centres each title's glyph box on it,
        // whatever its size.
        float centerY = (getPaddingTop() + getHeight() - getPaddingBottom()) / 2f;
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < titles.size(); i++) {
            boolean selected = i == selectedPosition;
            textPaint.setTextSize(selected ? selectedTextSize : textSize);
            textPaint.setFakeBoldText(selected);
            textPaint.setColor(selected ? SELECTED_TEXT_COLOR : TEXT_COLOR);
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            float baseline = centerY - (fm.ascent + fm.descent) / 2;
            canvas.drawText(titles.get(i), tabLefts[i] + tabWidths[i] / 2, baseline, textPaint);
        }
        // The indicator moves between the two tabs in view while a page is dragged.
        if (scrollPosition >= tabLefts.length) return;
        float center = tabLefts[scrollPosition] + tabWidths[scrollPosition] / 2;
        if (scrollOffset > 0 && scrollPosition + 1 < tabLefts.length) {
            float nextCenter = tabLefts[scrollPosition + 1] + tabWidths[scrollPosition + 1] / 2;
            // Linear blend toward the next tab's centre: centres 50 and 170 with an offset of 0.25
            // give 50 + 120*0.25 = 80.
            center += (nextCenter - center) * scrollOffset;
        }
        float bottom = getHeight() - getPaddingBottom() - indicatorHeight;
        indicatorRect.set(center - indicatorWidth / 2, bottom - indicatorHeight, center + indicatorWidth / 2, bottom);
        if (indicatorDrawable != null) {
            indicatorDrawable.setBounds((int) indicatorRect.left, (int) indicatorRect.top,
                    (int) indicatorRect.right, (int) indicatorRect.bottom);
            indicatorDrawable.draw(canvas);
        } else {
            canvas.drawRoundRect(indicatorRect, indicatorHeight / 2, indicatorHeight / 2, indicatorPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        scrollPosition = position;
        scrollOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        selectedPosition = position;
        scrollToTab(position);
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
