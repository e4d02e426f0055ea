/*
 * Lets a horizontal RecyclerView, taken as this layout's first child, be dragged past either end
 * with damping and springs it back on release. `onLayout` records the child's resting bounds.
 * `dispatchTouchEvent` compares each move with the press point: when the list is already at its
 * start or end and the finger pulls further outward, children get a cancel and the list is laid
 * out shifted. Otherwise events pass to the children normally. On release or cancel the listener
 * gets the final offset and `animateBack` restores the resting bounds. The list must use a
 * `LinearLayoutManager` and have an adapter, since the edge checks cast and read both.
 */
package com.bytedance.sdk.djx.core.business.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

//实现滚动视图
public class DJXOverScrollLayout extends LinearLayout {

    /**
     * Assigned from the first child once inflation finishes; every touch and edge method reads it
     * without a null check, so touches before inflation completes are not supported.
     */
    private RecyclerView recyclerView;
    //recyclerView初始矩形
    private Rect contentBounds = new Rect();
    /**
     * True while the list is laid out away from its resting bounds, so release, cancel or leaving
     * the hit range triggers the snap-back animation.
     */
    private boolean scrolling = false;
    //回调监听器
    private ScrollListener scrollListener;
    //移动开始的x/y坐标
    private float startX, startY;
    //按下的x坐标
    private float downX;
    //是否传递事件
    private boolean passThrough = false;

    protected DJXOverScrollLayout() {
        super(null);
    }

    public DJXOverScrollLayout(Context context) {
        super(context);
    }

    public DJXOverScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //finishInflate 在解析视图且所有子视图添加完该视图之后由系统调用。
    protected void onFinishInflate() {
        super.onFinishInflate();
        //强转
        recyclerView = (RecyclerView) getChildAt(0);

    }


    /**
     * 方法:onLayout
     * 描述:记录RecyclerView的初始范围
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Read after the superclass has placed children, so these bounds are the list's rest
        // position and also the horizontal range in which touches are handled.
        contentBounds.set(recyclerView.getLeft(), recyclerView.getTop(), recyclerView.getRight(), recyclerView.getBottom());
    }


    /**
     * 方法:setScrollListener
     * 描述:设置移动回调
     */
    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * 方法:dispatchTouchEvent
     * 描述:主要的方法，本质上是统一手指在动的情况下，移动View的位置，而手指抬起，View归回原位
     * <p>
     * 说下原理：核心的View依然是RecyclerView，这里RecyclerView在LinearLayout的中间位置，实现左右滑动时候，通过坐标来实现，left 和 right的变化，来实现，
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //触点在RecyclerView左右范围之外
        if (ev.getX() >= contentBounds.right || ev.getX() <= contentBounds.left) {
            // Touches left or right of the recorded bounds never reach the children; a finger
            // dragged out while the list is displaced snaps it back at once.
            if (scrolling) {
                //回到原位的动画
                animateBack();
            }
            //dispatchTouch是事件分发的入口
            return true;
        }
        float eventX = ev.getX();
        float eventY = ev.getY();

        switch (ev.getAction()) {
            // No break follows, so a press falls through to the move case with zero deltas and a
            // horizontal-dominance check that cannot pass.
            case MotionEvent.ACTION_DOWN://刚按下的时候
                downX = ev.getX();//坐标
                startX = eventX;
                startY = eventY;

            case MotionEvent.ACTION_MOVE://移动的时候

                // 横向位移大于纵向位移时，禁止父布局拦截事件
                if (startX < 0 || startY < 0) break;
                float absX = Math.abs(eventX - startX);
                float absY = Math.abs(eventY - startY);

                // A mostly horizontal gesture stops ancestors from intercepting, so a vertical
                // parent does not steal the overscroll drag.
                if (absX > absY) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                //手指抬起或取消时回调当前偏移，并回到原位
                if (scrollListener != null) {
                    // Reports the current displacement with the touch-up flag before the
                    // snap-back, which is 0 when the list was not displaced.
                    scrollListener.onScroll(recyclerView.getLeft() - contentBounds.left, true);
                }
                if (scrolling) animateBack();

                // After an overscroll the children already got a cancel, so the release is
                // consumed; after an ordinary scroll it is forwarded so the list can finish its
                // own fling.
                return !passThrough || super.dispatchTouchEvent(ev);
            }
            // Any other action, such as a second pointer, is consumed without reaching the
            // children.
            default:
                return true;
        }

        // Measured from the last non-overscroll position rather than the original press, so the
        // pull starts at zero when the edge is reached.
        int dx = (int) (ev.getX() - downX);
        boolean move = false;
        //dx 的意思就是判断向哪边滑
        // dx 向右边滑 跟 左右都是边界值的位置，证明可以滑动
        if (dx > 0 && isAtStart()) { //向右滑过界，允许移动
            move = true;
        } else if (dx < 0 && isAtEnd()) { //向左滑过界，允许移动
            move = true;
        }
        // 取消自身事件的传递，这里表示的是处理过界的事件
        if (move) {
            // Rewrites this event's action in place and sends it as a cancel, so the RecyclerView
            // stops treating the drag as its own scroll.
            cancelTouch(ev);
            // 实现弹性拉动，0.3是阻尼值，可以通过阻尼值控制左右滑动的速率
            dx *= 0.3F;
            // Shifts only the horizontal edges, e.g. bounds 0..1000 with dx 30 become 30..1030;
            // top and bottom stay fixed.
            recyclerView.layout(
                    contentBounds.left + dx,
                    contentBounds.top,
                    contentBounds.right + dx,
                    contentBounds.bottom);
            //这里是回调函数，返回dx x值
            if (scrollListener != null) {
                scrollListener.onScroll(dx, false);
            }
            scrolling = true;
            passThrough = false;
        } else {
            // 未过界，重置各个开关量
            downX = ev.getX();
            scrolling = false;
            passThrough = true;
            return super.dispatchTouchEvent(ev);
        }

        return true;
    }


    private void cancelTouch(MotionEvent event) {
        event.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(event);
    }

    //位移动画回到原样
    private void animateBack() {
        // Translates from the current offset back to zero over 400 ms, while the real bounds are
        // reset at once below, so only the drawing is animated.
        TranslateAnimation translateAnimation = new TranslateAnimation(recyclerView.getLeft() - contentBounds.left, 0, 0f, 0f);
        translateAnimation.setDuration(400);
        //开始动画
        recyclerView.startAnimation(translateAnimation);
        //复位坐标矩形
        recyclerView.layout(contentBounds.left, contentBounds.top, contentBounds.right, contentBounds.bottom);
        scrolling = false;
    }

    //是否滑动到item起始位置了
    private boolean isAtStart() {

        int firstVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        // Returns false only when the first visible position is not 0 and the adapter is
        // non-empty; an empty adapter falls through to the child check.
        if (firstVisibleItemPosition != 0 && recyclerView.getAdapter().getItemCount() != 0) {
            return false;
        }

        if (recyclerView.getChildCount() > 0) {
            View firstChildVisiable = recyclerView.getChildAt(0);
            final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) firstChildVisiable.getLayoutParams();//获取第一个可见的itemView的layoutParams
            // The start counts as reached only when the first child's left edge has cleared the
            // padding plus its margin, so a partly scrolled first item is not at the start.
            return firstChildVisiable.getLeft() >= (recyclerView.getPaddingLeft() + layoutParams.leftMargin);//判断第firstChildVisiable的左部是否完全显示了
        } else {
            return true;
        }
    }

    // 是否滑到item末尾了
    private boolean isAtEnd() {
        int itemCount = recyclerView.getAdapter().getItemCount();
        int lastVisibleItemPos = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        // Only when the last item is visible is its edge checked; with an empty adapter the count
        // minus one is -1 and the test still runs.
        if (lastVisibleItemPos >= itemCount - 1) {
            // Converts the adapter position into a child index and clamps it to the last attached
            // child, e.g. first 6 and last 9 with 4 children give index 3.
            int position = Math.min(lastVisibleItemPos - ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition(), recyclerView.getChildCount() - 1);
            final View lastChild = recyclerView.getChildAt(position);//获取recyclerView中的item
            if (lastChild != null) {
                final RecyclerView.LayoutParams layoutParams =
                        (RecyclerView.LayoutParams) lastChild.getLayoutParams();
                // Compares in the RecyclerView's own coordinates: its width minus right padding
                // and margin is where a fully shown last item must end.
                return (lastChild.getRight() <=
                        recyclerView.getRight() - recyclerView.getLeft()
                                - recyclerView.getPaddingRight() - layoutParams.rightMargin);//判断lastChild的右部是否完全显示了
            }
        }
        return false;
    }

    /**
     * `dx` is the damped offset while dragging, or the laid-out displacement at release when
     * `isTouchUp` is true.
     */
    public interface ScrollListener {
        void onScroll(int dx, boolean isTouchUp);
    }
}
