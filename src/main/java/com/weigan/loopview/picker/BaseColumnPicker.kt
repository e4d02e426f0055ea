package com.weigan.loopview.picker

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.weigan.loopview.LoopView

/**
 * Wheel columns side by side, each a [LoopView] under an optional title. A subclass sets its
 * column count in [initView] before calling super.
 */
abstract class BaseColumnPicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    interface OnSelectedChangedListener {
        /** Every column's selected index and value, after any column changed. */
        fun onSelectedChanged(indices: List<Int>, values: List<String>)

        fun onValueChanged(columnIndex: Int, rowIndex: Int, value: String)
    }

    private var columnCount = 1
    protected val wheelViews = mutableListOf<LoopView>()
    private val titleViews = mutableListOf<TextView>()
    private val columnValues = mutableListOf<List<String>>()
    private var onSelectedChangedListener: OnSelectedChangedListener? = null

    init {
        orientation = HORIZONTAL
        initView(context)
    }

    protected fun setColumnCount(count: Int) {
        columnCount = count
    }

    protected open fun initView(context: Context) {
        for (columnIndex in 0 until columnCount) {
            val title = TextView(context).apply {
                gravity = Gravity.CENTER
                visibility = View.GONE
            }
            val wheel = LoopView(context).apply {
                setListener { rowIndex ->
                    columnValues[columnIndex].getOrNull(rowIndex)?.let { onValueChanged(columnIndex, rowIndex, it) }
                }
            }
            addView(LinearLayout(context).apply {
                orientation = VERTICAL
                addView(title, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
                addView(wheel, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
            }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            titleViews.add(title)
            wheelViews.add(wheel)
            columnValues.add(emptyList())
        }
    }

    /**
     * Replaces a column's items and selects [defaultItem], or keeps the current row (as far as
     * the new list reaches) when it is negative. The change is reported like a selection.
     */
    fun setColumnData(enableLoop: Boolean, columnIndex: Int, values: List<String>, defaultItem: Int = -1) {
        val wheel = wheelViews.getOrNull(columnIndex) ?: return
        columnValues[columnIndex] = values
        wheel.setLoop(enableLoop)
        wheel.setItems(values)
        if (values.isEmpty()) return
        if (defaultItem >= 0) wheel.setCurrentPosition(defaultItem.coerceAtMost(values.size - 1))
        val rowIndex = wheel.selectedItem
        onValueChanged(columnIndex, rowIndex, values[rowIndex])
    }

    fun setColumnTitle(columnIndex: Int, title: String) {
        titleViews.getOrNull(columnIndex)?.apply {
            text = title
            visibility = View.VISIBLE
        }
    }

    /**
     * Animated, the wheel scrolls to the row and reports it when it stops; otherwise it jumps
     * there without a report. A row outside the column is ignored.
     */
    fun setSelected(columnIndex: Int, rowIndex: Int, animated: Boolean) {
        val wheel = wheelViews.getOrNull(columnIndex) ?: return
        if (animated) wheel.smoothScrollToPosition(rowIndex) else wheel.setCurrentPosition(rowIndex)
    }

    fun getSelectedItemIndices(): List<Int> = wheelViews.map { it.selectedItem }

    fun getSelectedValues(): List<String> =
        wheelViews.mapIndexed { columnIndex, wheel -> columnValues[columnIndex].getOrNull(wheel.selectedItem) ?: "" }

    fun setOnSelectedChangedListener(listener: OnSelectedChangedListener) {
        onSelectedChangedListener = listener
    }

    protected open fun onValueChanged(columnIndex: Int, rowIndex: Int, value: String) {
        onSelectedChangedListener?.onValueChanged(columnIndex, rowIndex, value)
        onSelectedChangedListener?.onSelectedChanged(getSelectedItemIndices(), getSelectedValues())
    }
}
