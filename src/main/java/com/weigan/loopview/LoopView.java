/*
 * Keeps the wheel's position as one pixel offset, offsetY, which touch gestures, the Scroller and
 * the public setters all move. onDraw works out from it which items to draw and where, and
 * getSelectedItem rounds it to an index. Drags move the offset directly, flings and taps hand a
 * target to the Scroller, and an up or cancel with nothing running starts a short settle on the
 * nearest item. computeScroll advances the Scroller each frame and calls the listener once when it
 * stops. In loop mode the offset is unbounded and wrapped with floorMod; otherwise it is clamped
 * to the items' range.
 */
package com.weigan.loopview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of text items in one column. Dragging or flinging scrolls it; it always comes to rest
 * on an item, and then tells the listener the selected index. The selected row sits in the middle
 * on a light background whose corners are rounded as the round mode says.
 */
public class LoopView extends View {
    /** Round modes: which corners of the selected row's background are rounded. */
    public static final int ROUND_NONE = 0;
    public static final int ROUND_ALL = 1;
    public static final int ROUND_LEFT = 2;
    public static final int ROUND_RIGHT = 3;
    /** Text alignments. */
    public static final int ALIGN_LEFT = 0;
    public static final int ALIGN_CENTER = 1;
    public static final int ALIGN_RIGHT = 2;

    /**
     * Milliseconds for a settle or a scroll started by a tap.
     */
    private static final int SETTLE_DURATION = 250;

    private List<String> items = new ArrayList<>();
    private OnItemSelectedListener listener;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path backgroundPath = new Path();
    private final RectF backgroundRect = new RectF();
    private final Scroller scroller;
    private final GestureDetector gestureDetector;

    private final int centerTextColor;
    private final int outerTextColor;
    private final int itemsVisibleCount;
    private final int itemHeight;
    private final boolean enableRound;
    private final float roundRadius;
    private final int textMarginTop;
    private boolean isLoop;
    private int roundMode;
    private int textAlign;
    private int textMarginLeft;
    private int textMarginRight;

    /** Scroll distance in px; item i is in the middle when it equals i * itemHeight. */
    private int offsetY;
    /**
     * Set when a scroll that must end in a selection report starts; computeScroll clears it after
     * the one report.
     */
    private boolean notifyOnRest;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LoopView, defStyleAttr, 0);
        centerTextColor = a.getColor(R.styleable.LoopView_awv_centerTextColor, Color.parseColor("#333333"));
        outerTextColor = a.getColor(R.styleable.LoopView_awv_outerTextColor, Color.parseColor("#999999"));
        dividerPaint.setColor(a.getColor(R.styleable.LoopView_awv_dividerTextColor, Color.TRANSPARENT));
        enableRound = a.getBoolean(R.styleable.LoopView_awv_enableRound, true);
        roundMode = a.getInt(R.styleable.LoopView_awv_roundMode, ROUND_ALL);
        roundRadius = a.getDimension(R.styleable.LoopView_awv_roundRadius, 8 * density);
        isLoop = a.getBoolean(R.styleable.LoopView_awv_isLoop, true);
        // An even count would leave no middle row, so it is made odd.
        itemsVisibleCount = a.getInt(R.styleable.LoopView_awv_itemsVisibleCount, 5) | 1;
        float textSize = a.getDimension(R.styleable.LoopView_awv_textsize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        // Row height is text size times line spacing, e.g. 18sp at density 3 is 54px, and times
        // 2.2 gives 118px rows.
        itemHeight = (int) (textSize * a.getFloat(R.styleable.LoopView_awv_lineSpace, 2.2f));
        textPaint.setTextScaleX(a.getFloat(R.styleable.LoopView_awv_scaleX, 1f));
        textAlign = a.getInt(R.styleable.LoopView_awv_textAlign, ALIGN_CENTER);
        textMarginLeft = a.getDimensionPixelSize(R.styleable.LoopView_awv_textMarginLeft, 0);
        textMarginRight = a.getDimensionPixelSize(R.styleable.LoopView_awv_textMarginRight, 0);
        textMarginTop = a.getDimensionPixelSize(R.styleable.LoopView_awv_textMarginTop, 0);
        int initialPosition = a.getInt(R.styleable.LoopView_awv_initialPosition, 0);
        a.recycle();
        textPaint.setTextSize(textSize);
        backgroundPaint.setColor(Color.parseColor("#F5F5F5"));
        // setItems later keeps this item, wrapped or clamped to the new list, because it
        // recomputes the offset from getSelectedItem.
        offsetY = initialPosition * itemHeight;

        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A touch stops any fling or settle, so the finger takes over at the current
                // offset.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is positive when the finger moves up, which raises the offset and
                // brings later items to the middle.
                offsetY = clampOffset(offsetY + (int) distanceY);
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                boolean loop = loops();
                // Velocity is negated because a downward fling must lower the offset; loop mode
                // uses half the int range as practically open bounds, while non-loop mode is held
                // to 0..maxOffset.
                scroller.fling(0, offsetY, 0, (int) -velocityY, 0, 0,
                        loop ? Integer.MIN_VALUE / 2 : 0, loop ? Integer.MAX_VALUE / 2 : maxOffset());
                // The fling's end moves to the nearest whole item so it stops on a row, e.g.
                // itemHeight 100 and a natural end at 1,260 becomes 1,300.
                scroller.setFinalY(clampOffset(Math.round(scroller.getFinalY() / (float) itemHeight) * itemHeight));
                notifyOnRest = true;
                invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A tap above or below the middle row brings the tapped row to the middle.
                int rows = Math.round((e.getY() - getHeight() / 2f) / itemHeight);
                // Example: a 500px view, itemHeight 100, tap at y=430 gives (430-250)/100 = 1.8,
                // which rounds to 2, so the row two below the middle scrolls up.
                settleTo(clampOffset(nearestOffset() + rows * itemHeight));
                return true;
            }
        });
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * The list is kept, not copied: changes to it show on the next draw.
     */
    public void setItems(List<String> items) {
        this.items = items;
        scroller.forceFinished(true);
        // Recomputing the offset keeps the same index where the new list allows and drops any
        // part-way scroll.
        offsetY = getSelectedItem() * itemHeight;
        // Layout is requested because the measured width depends on the widest item.
        requestLayout();
        invalidate();
    }

    public void setLoop(boolean loop) {
        // The offset is not re-clamped here; the change shows on the next gesture or draw.
        isLoop = loop;
    }

    public void setRoundMode(int roundMode) {
        this.roundMode = roundMode;
        invalidate();
    }

    public void setTextAlign(int textAlign) {
        this.textAlign = textAlign;
        invalidate();
    }

    public void setTextMarginLeft(int textMarginLeft) {
        this.textMarginLeft = textMarginLeft;
        invalidate();
    }

    public void setTextMarginRight(int textMarginRight) {
        this.textMarginRight = textMarginRight;
        invalidate();
    }

    /**
     * Index of the item in the middle, 0 while there are no items.
     */
    public int getSelectedItem() {
        int size = items.size();
        if (size == 0) return 0;
        // Example: itemHeight 100, offset 1,249 rounds to 12 and 1,251 to 13; in loop mode, -100
        // with 10 items wraps to 9.
        int index = Math.round(offsetY / (float) itemHeight);
        return loops() ? Math.floorMod(index, size) : Math.max(0, Math.min(index, size - 1));
    }

    /**
     * Puts the item in the middle at once, without telling the listener.
     */
    public void setCurrentPosition(int position) {
        if (position < 0 || position >= items.size()) return;
        scroller.forceFinished(true);
        // Clearing notifyOnRest keeps a cancelled fling or settle from reporting afterwards.
        notifyOnRest = false;
        offsetY = position * itemHeight;
        invalidate();
    }

    /**
     * Scrolls the item to the middle; the listener hears of it when the wheel comes to rest.
     */
    public void smoothScrollToPosition(int position) {
        int size = items.size();
        if (position < 0 || position >= size) return;
        // In loop mode the step count is folded into about -size/2..size/2, e.g. with 10 items,
        // going from 1 to 9 is 8 steps, which becomes floorMod(13, 10) - 5 = -2, two items back.
        int steps = position - getSelectedItem();
        if (loops()) {
            // The shorter way round.
            steps = Math.floorMod(steps + size / 2, size) - size / 2;
        }
        if (steps == 0) return;
        // Starting from the nearest whole item means a call during a drag still lands exactly on a
        // row.
        settleTo(nearestOffset() + steps * itemHeight);
    }

    private boolean loops() {
        // Looping needs more items than visible rows; with fewer, e.g. 5 items in a 5-row wheel,
        // it acts as a bounded list even when isLoop is set.
        return isLoop && items.size() > itemsVisibleCount;
    }

    private int maxOffset() {
        // Offset of the last item, and 0 for an empty list, so clamping never goes below 0.
        return Math.max(0, items.size() - 1) * itemHeight;
    }

    private int clampOffset(int offset) {
        // In loop mode every offset is valid, since drawing and selection wrap it with floorMod.
        return loops() ? offset : Math.max(0, Math.min(offset, maxOffset()));
    }

    private int nearestOffset() {
        return clampOffset(Math.round(offsetY / (float) itemHeight) * itemHeight);
    }

    private void settleTo(int target) {
        scroller.forceFinished(true);
        notifyOnRest = true;
        // Runs from the current offset to the target over SETTLE_DURATION, and computeScroll
        // applies each step.
        scroller.startScroll(0, offsetY, 0, target - offsetY, SETTLE_DURATION);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Invalidating while the Scroller runs asks for the next frame, which calls computeScroll
        // again.
        if (scroller.computeScrollOffset()) {
            offsetY = scroller.getCurrY();
            invalidate();
        } else if (notifyOnRest) {
            // The report comes once per settle or fling, on the first frame after the Scroller has
            // stopped.
            notifyOnRest = false;
            // No report for an empty list, where index 0 names no item.
            if (listener != null && !items.isEmpty()) {
                listener.onItemSelected(getSelectedItem());
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector must run first: a fling or tap it handles on this same up event starts the
        // Scroller, which the check below then sees.
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            // No fling or tap took over, so the wheel settles on the nearest item.
            settleTo(nearestOffset());
        }
        if (action == MotionEvent.ACTION_DOWN && getParent() != null) {
            // Stops a scrolling parent from taking over the vertical drag.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0;
        for (String item : items) {
            widest = Math.max(widest, textPaint.measureText(item));
        }
        // Width fits the widest item plus margins and padding; resolveSize lets an exact or
        // smaller limit from the parent win.
        int width = (int) widest + textMarginLeft + textMarginRight + getPaddingLeft() + getPaddingRight();
        // Height is exactly the visible rows, e.g. 5 rows of 118px is 590px plus padding.
        int height = itemHeight * itemsVisibleCount + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        // The band of the selected row, centred on the view, which the background and dividers
        // mark.
        float rowTop = centerY - itemHeight / 2f;
        float rowBottom = centerY + itemHeight / 2f;
        if (enableRound) {
            drawRowBackground(canvas, rowTop, rowBottom);
        }
        // Dividers default to transparent, so they show only when a divider colour is set.
        canvas.drawLine(0, rowTop, getWidth(), rowTop, dividerPaint);
        canvas.drawLine(0, rowBottom, getWidth(), rowBottom, dividerPaint);

        int size = items.size();
        // With no items, only the background and dividers are drawn.
        if (size == 0) return;
        float x;
        if (textAlign == ALIGN_LEFT) {
            textPaint.setTextAlign(Paint.Align.LEFT);
            x = getPaddingLeft() + textMarginLeft;
        } else if (textAlign == ALIGN_RIGHT) {
            textPaint.setTextAlign(Paint.Align.RIGHT);
            x = getWidth() - getPaddingRight() - textMarginRight;
        } else {
            textPaint.setTextAlign(Paint.Align.CENTER);
            // Centre of the space between the left and right padding and margins.
            x = (getPaddingLeft() + textMarginLeft + getWidth() - getPaddingRight() - textMarginRight) / 2f;
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Shifting by half of ascent plus descent centres the glyphs on y, plus any top margin;
        // e.g. ascent -40 and descent 10 move the baseline down by 15.
        float baselineShift = textMarginTop - (fm.ascent + fm.descent) / 2;
        // Example: offset 1,250, itemHeight 100 and 5 rows give 12 - 2 - 1 = 9, and the loop draws
        // rows 9 to 16, so partly shown rows at both edges are included.
        int first = (int) Math.floor(offsetY / (float) itemHeight) - itemsVisibleCount / 2 - 1;
        for (int i = first; i <= first + itemsVisibleCount + 2; i++) {
            // In loop mode a row number wraps to an item; otherwise rows past either end are
            // skipped.
            int index = loops() ? Math.floorMod(i, size) : i;
            if (index < 0 || index >= size) continue;
            // Row i sits i rows below the middle when the offset is 0, and moves up by the offset.
            float y = centerY + i * itemHeight - offsetY;
            // Only the row whose centre lies within half a row of the middle gets the centre
            // colour.
            textPaint.setColor(Math.abs(y - centerY) < itemHeight / 2f ? centerTextColor : outerTextColor);
            canvas.drawText(items.get(index), x, y + baselineShift, textPaint);
        }
    }

    private void drawRowBackground(Canvas canvas, float top, float bottom) {
        if (roundMode == ROUND_NONE) {
            canvas.drawRect(0, top, getWidth(), bottom, backgroundPaint);
            return;
        }
        // Left corners are rounded unless the mode is ROUND_RIGHT, and right corners unless it is
        // ROUND_LEFT.
        float left = roundMode == ROUND_RIGHT ? 0 : roundRadius;
        float right = roundMode == ROUND_LEFT ? 0 : roundRadius;
        backgroundRect.set(0, top, getWidth(), bottom);
        backgroundPath.reset();
        // The radii array gives an x and a y radius per corner, in the order top-left, top-right,
        // bottom-right, bottom-left.
        backgroundPath.addRoundRect(backgroundRect,
                new float[]{left, left, right, right, right, right, left, left}, Path.Direction.CW);
        canvas.drawPath(backgroundPath, backgroundPaint);
    }
}
