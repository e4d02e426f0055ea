/*
 * Reports when RecyclerView items become visible or hidden by calling
 * OnItemExposeListener.onItemViewVisible with a flag and a position. setRecyclerItemExposeListener
 * stores the list and the listener and attaches a scroll listener. Each scroll event then runs
 * handleCurrentVisibleItems, which gets the visible position range from the layout manager and
 * passes each child to setCallbackForLogicVisibleView. An item counts as visible only when the
 * logic-visibility flag is set and more than half of its size along the scroll axis is on screen.
 * With isNoRepetition, trackPosition remembers which positions were reported visible, so each
 * appearance and disappearance is sent once, and exposureCurrentRecyclerView clears that memory to
 * report again.
 */
package com.news.nexafeed.util;

import android.graphics.Rect;
import android.util.SparseBooleanArray;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.news.nexafeed.listener.OnItemExposeListener;
import com.news.nexafeed.utils.LogUtil;

/**
 *  功能: 本类用于 RecyclerView 的子项目的曝光处理
 */
public class NewsExposeUtil {
    /**
     * Called without a null check. Because every call happens inside handleCurrentVisibleItems, a
     * null listener raises an exception that is caught and logged there.
     */
    private OnItemExposeListener mItemOnExposeListener;
    private RecyclerView mRecyclerView;
    // 外部调用时传入的，标记的RecycleView是否为可视
    private boolean mIsRecyclerViewVisibleInLogic = true;
    /**
     * Holds the positions currently reported as visible. It is read and written only when
     * isNoRepetition is true.
     */
    private SparseBooleanArray trackPosition = new SparseBooleanArray();
    // 是否不重复上报
    private boolean isNoRepetition;

    /**
     * isNoRepetition stays false here, so every pass sends a callback for each qualifying child in
     * range, even when its state has not changed.
     */
    public NewsExposeUtil(){
        mIsRecyclerViewVisibleInLogic = true;
    }

    public NewsExposeUtil(boolean isRecyclerViewVisibleInLogic){
        this.mIsRecyclerViewVisibleInLogic = isRecyclerViewVisibleInLogic;

    }
    public NewsExposeUtil(boolean isRecyclerViewVisibleInLogic,boolean isNoRepetition){
        this.mIsRecyclerViewVisibleInLogic = isRecyclerViewVisibleInLogic;
        this.isNoRepetition = isNoRepetition;
    }

    /**
     * While this is false, every checked child is reported as not visible, which is only
     * deduplicated when isNoRepetition is true.
     */
    public void setIsRecyclerViewVisibleInLogic(boolean isRecyclerViewVisibleInLogic) {
        this.mIsRecyclerViewVisibleInLogic = isRecyclerViewVisibleInLogic;
    }

    /**
     * 开启对RecyclerView的子项的可见性的监听，通过 OnItemExposeListener 进行返回对外的监听处理
     * @param recyclerView 需要监听子项可见性的 RecyclerView
     */
    public void setRecyclerItemExposeListener(RecyclerView recyclerView, OnItemExposeListener itemOnExposeListener){
        // The scroll listener is attached only if the list is visible at this moment. Calling this
        // method again adds another listener, and each scroll event then runs a pass for each one.
        this.mItemOnExposeListener = itemOnExposeListener;
        this.mRecyclerView = recyclerView;
        if(mRecyclerView!=null && mRecyclerView.getVisibility() == View.VISIBLE){
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    /**
                     * 滚动状态变化时调用
                     * 三种状态：
                     * SCROLL_STATE_IDLE = 0 (静止状态)手指离开屏幕，滚动停止
                     * SCROLL_STATE_DRAGGING = 1 (拖拽状态)手指拖拽、屏幕滚动
                     * SCROLL_STATE_SETTLING = 2 (惯性状态)手指快速滑动后，松开，屏幕快速滚动，然后逐渐减慢，直到停止
                     */
                    if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                        // The three states listed cover every scroll state, so every state change
                        // triggers a pass, including coming to rest.
                        handleCurrentVisibleItems();
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // onScrolled fires many times during a fling, and each call makes a full pass
                    // over the visible range.
                    super.onScrolled(recyclerView, dx, dy);
                    /**
                     * 列表滚动时调用
                     */
                    handleCurrentVisibleItems();
                }
            });
        }
    }

    /**
     * 曝光当前可见的recyclerview(如果有多个recyclerview,对当前展示的那个调用此方法)
     * 单独调用此方法的场景:
     * 1、1个视图持有多个recyclerview,需要在不同的recyclerview之间切换滚动
     * 2、进入当前recyclerview所在页面
     */
    public void exposureCurrentRecyclerView(){
        if(mRecyclerView!=null && mRecyclerView.getVisibility() == View.VISIBLE ){
            // After clearing, positions still on screen get a fresh true callback, and no false is
            // sent for positions that were tracked before.
            trackPosition.clear();
            handleCurrentVisibleItems();
        }
    }

    /**
     * 处理RecyclerView当前可视范围里面能看到的 view 是否是当前可视视图，做出相应的回调
     */
    private void handleCurrentVisibleItems() {
        // getGlobalVisibleRect returns false when no part of the list is on screen, and the whole
        // pass is then skipped.
        if(mRecyclerView!=null && mRecyclerView.getVisibility() == View.VISIBLE && mRecyclerView.isShown() && mRecyclerView.getGlobalVisibleRect(new Rect())){
            try {
                int[] range = new int[2];
                RecyclerView.LayoutManager manager = mRecyclerView.getLayoutManager();
                // With any other layout manager, orientation stays -1 and range stays {0, 0}. Only
                // position 0 is then checked, and it can never count as visible.
                int orientation = -1;
                if (manager instanceof LinearLayoutManager) { // 线性（含网格）
                    LinearLayoutManager linearManager = (LinearLayoutManager) manager;
                    range = findRangeLinear(linearManager);
                    orientation = linearManager.getOrientation();
                } else if (manager instanceof StaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) manager;
                    range = findRangeStaggeredGrid(layoutManager);
                    orientation = layoutManager.getOrientation();
                }
                if (range.length < 2) {
                    return;
                }
                LogUtil.i("屏幕内可见帖子的起始位置：" + range[0] + "---" + range[1]);
                // The range is inclusive at both ends. For an empty list both ends are NO_POSITION
                // (-1).
                for (int i = range[0]; i <= range[1]; i++) {
                    // findViewByPosition can return null for a position that is not laid out.
                    // setCallbackForLogicVisibleView ignores null.
                    View child = manager.findViewByPosition(i);
                    setCallbackForLogicVisibleView(child, i, orientation);
                }
                // After the forward pass, tracked positions that have left the range are reported
                // as hidden. The loop runs backwards because delete shifts the remaining indexes.
                if (isNoRepetition) {
                    for (int j = trackPosition.size() - 1; j >= 0; j--) {
                        int pos = trackPosition.keyAt(j);
                        if (pos < range[0] || pos > range[1]) {
                            trackPosition.delete(pos);
                            mItemOnExposeListener.onItemViewVisible(false, pos);
                        }
                    }
                }
            }catch (Exception e){
                LogUtil.e(e.getMessage());
            }

        }
    }

    /**
     * 对当前可见的视图做出 必要的回调
     * @param child 当前可见的视图
     * @param position 在列表中的位置
     * @param orientation 方向：横向、纵向
     */
    private void setCallbackForLogicVisibleView(View child, int position,int orientation){

        // A child that fails these checks gets no callback at all from this method. If
        // isNoRepetition is set, it is only reported hidden once it leaves the range.
        if (child != null && child.getVisibility() == View.VISIBLE && child.isShown() && child.getGlobalVisibleRect(new Rect())) {
            Rect boundsGlobal = new Rect();
            boolean rectVisible = child.getGlobalVisibleRect(boundsGlobal);
            // Example with a vertical list: a child measured at 300 px showing 160 px counts as
            // visible since 160 > 150. At exactly 150 px it does not.
            boolean isVisibleHeightLogic = orientation == RecyclerView.VERTICAL &&  (boundsGlobal.height() > (float) child.getMeasuredHeight() / 2);
            boolean isVisibleWidthLogic = orientation == RecyclerView.HORIZONTAL && (boundsGlobal.width() > (float) child.getMeasuredWidth() / 2);
            boolean isViewVisibleInLogic =  isVisibleHeightLogic || isVisibleWidthLogic;

            if(rectVisible && mIsRecyclerViewVisibleInLogic && isViewVisibleInLogic){ // 当前的 rv是可视的 且 可见性的 rect 是符合的 且 item 的可见高度与宽度是大于 view 的高度或宽度的一半才为可视
                if(isNoRepetition){
                    // The true callback is sent only on the first qualifying pass after the
                    // position was untracked.
                    if (!trackPosition.get(position, false)) {
                        trackPosition.put(position, true);
                        mItemOnExposeListener.onItemViewVisible(true, position);
                    }
                }else {
                    mItemOnExposeListener.onItemViewVisible(true, position);
                }
            }else{
                if(isNoRepetition){
                    // false is sent only for a position that was reported true before, so items
                    // that were never reported stay silent.
                    if (trackPosition.get(position, false)) {
                        trackPosition.delete(position);
                        mItemOnExposeListener.onItemViewVisible(false, position);
                    }
                }else {
                    // Without deduplication, every partially shown item receives false on every
                    // pass.
                    mItemOnExposeListener.onItemViewVisible(false, position);
                }
            }
        }
    }

    /**
     * 1.LinearLayoutManager 可以找到可见item的起始位置与结束位置，直接返回
     */
    private int[] findRangeLinear(LinearLayoutManager manager) {
        int[] range = new int[2];
        // These positions include items that are only partly visible. The half-size rule in
        // setCallbackForLogicVisibleView filters them.
        range[0] = manager.findFirstVisibleItemPosition();
        range[1] = manager.findLastVisibleItemPosition();
        return range;
    }

    /**
     * 2.对于 GridLayoutManager ，我们直接按照LinearLayoutManager查找可见item的方式即可
     */
    private int[] findRangeGrid(GridLayoutManager manager) {
        // GridLayoutManager extends LinearLayoutManager, so handleCurrentVisibleItems reaches
        // grids through its linear branch.
        int[] range = new int[2];
        range[0] = manager.findFirstVisibleItemPosition();
        range[1] = manager.findLastVisibleItemPosition();
        return range;
    }

    /**
     * 3. 对于 StaggeredGridLayoutManager，每一列的可见起始位置与结束位置各不相同，
     *  需要取所有列中最小的起始位置与最大的结束位置。
     */
    private int[] findRangeStaggeredGrid(StaggeredGridLayoutManager manager) {
        int[] range = new int[2];
        // Both arrays are sized by the span count and filled with one position per span.
        int[] firstVisibleItemPositions = new int[manager.getSpanCount()];
        int[] lastVisibleItemPositions = new int[manager.getSpanCount()];
        manager.findFirstVisibleItemPositions(firstVisibleItemPositions);
        manager.findLastVisibleItemPositions(lastVisibleItemPositions);
        // Taking the lowest first position and the highest last position can take in positions
        // that one span has not laid out. Their views come back null and are skipped.
        int[] startPositionRange = findRange(firstVisibleItemPositions, lastVisibleItemPositions);
        range[0] = startPositionRange[0];
        range[1] = startPositionRange[1];
        return range;
    }

    /**
     * 找到开始位置与结束范围
     * @param startPos 起始位置
     * @param endPos 结束范围
     * @return 整型数组
     */
    private int[] findRange(int[] startPos, int[] endPos) {
        // Example: first positions {4, 3} and last positions {9, 10} give {3, 10}.
        int minStart = startPos[0];
        int maxEnd = endPos[0];

        for (int i = 1; i < startPos.length; i++) {
            if (minStart > startPos[i]) {
                minStart = startPos[i];
            }
        }
        for (int i = 1; i < endPos.length; i++) {
            if (maxEnd < endPos[i]) {
                maxEnd = endPos[i];
            }
        }

        return new int[]{minStart, maxEnd};
    }
}
