/*
 * Sets up an ItemTouchHelper for the channel list: dragging in all four directions, no swiping,
 * and each move passed to AddChannelAdapter.onItemMove.
 */
package com.news.nexafeed.ui.pop

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.news.nexafeed.adapter.AddChannelAdapter

/**
 * Lets "my channels" be reordered by long-press drag while dragging is enabled.
 */
class ChannelTouchHelperCallback(private val adapter: AddChannelAdapter) : ItemTouchHelper.Callback() {

    /**
     * Starts out true; setDragEnabled switches whether a long press starts a drag.
     */
    private var dragEnabled = true

    fun setDragEnabled(enabled: Boolean) {
        dragEnabled = enabled
    }

    override fun isLongPressDragEnabled(): Boolean = dragEnabled

    override fun isItemViewSwipeEnabled(): Boolean = false

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        makeMovementFlags(
            ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT,
            0
        )

    /**
     * The adapter's onItemMove decides whether the move happened, and its result is returned
     * unchanged.
     */
    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean = adapter.onItemMove(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }
}
