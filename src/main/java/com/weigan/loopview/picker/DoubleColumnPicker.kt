/*
 * Provides a two-column wheel picker on top of BaseColumnPicker, where a change in the left column
 * can repopulate the right column. initView sets two columns, runs base initialization, then
 * styles both LoopView wheels. The onValueChanged override passes each column 0 change to
 * onLinkageChanged, which setLinkageMode builds from a data provider and a value to preselect. The
 * pair getters and the listener wrapper unpack the base lists, filling missing entries with 0 or
 * "".
 */
package com.weigan.loopview.picker

import android.content.Context
import android.util.AttributeSet
import com.weigan.loopview.LoopView

/**
 * 双列选择器
 * 支持联动模式：第一列值会影响第二列的数据
 */
class DoubleColumnPicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseColumnPicker(context, attrs, defStyleAttr) {

    /**
     * Called only for column 0 changes, with the new row and value. When null, no linkage happens.
     */
    var onLinkageChanged: ((firstIndex: Int, firstValue: String) -> Unit)? = null

    // 联动时右列的选中位置，为 -1 后不再查找
    private var secondIndex = 0

    override fun initView(context: Context) {
        setColumnCount(2) // 设置2列
        super.initView(context)

        // 设置两列LoopView的roundMode（只在初始化时设置一次）
        if (wheelViews.size > 1) {
            (wheelViews[0] as LoopView).apply {
                // Only runs when at least two wheels exist. The left wheel gets a 30dp right
                // margin and the right wheel a 30dp left margin, converted to pixels with dp2px.
                setRoundMode(2)
                setTextAlign(2)
                setTextMarginRight(30f.dp2px(context).toInt())
            }
            (wheelViews[1] as LoopView).apply {
                setRoundMode(3)
                setTextAlign(0)
                setTextMarginLeft(30f.dp2px(context).toInt())
            }
        }
    }

    /**
     * 设置左右两列数据
     */
    fun setData(leftData: List<String>, rightData: List<String>) {
        setColumnData(true, 0, leftData)
        setColumnData(true, 1, rightData)
    }

    /**
     * 设置标题
     */
    fun setTitles(leftTitle: String, rightTitle: String) {
        setColumnTitle(0, leftTitle)
        setColumnTitle(1, rightTitle)
    }

    /**
     * 设置选中项
     */
    fun setDoubleSelected(leftIndex: Int, rightIndex: Int, animated: Boolean = true) {
        // The left column is selected before the right.
        setSelected(0, leftIndex, animated)
        setSelected(1, rightIndex, animated)
    }

    /**
     * 获取选中值（返回 Pair）
     */
    fun getDoubleSelectedValues(): Pair<String, String> {
        // Missing entries become "" so the Pair is always complete.
        val values = super.getSelectedValues()
        val leftValue = if (values.isNotEmpty()) values[0] else ""
        val rightValue = if (values.size > 1) values[1] else ""
        return Pair(leftValue, rightValue)
    }

    /**
     * 获取选中索引（返回 Pair）
     */
    fun getDoubleSelectedIndices(): Pair<Int, Int> {
        val indices = super.getSelectedItemIndices()
        // Missing entries become 0.
        val leftIndex = if (indices.isNotEmpty()) indices[0] else 0
        val rightIndex = if (indices.size > 1) indices[1] else 0
        return Pair(leftIndex, rightIndex)
    }

    /**
     * 设置联动模式
     * @param enabled 是否启用联动
     * @param cityName 联动时右列要选中的值
     * @param dataProvider 数据提供者，根据左列索引和值返回右列数据
     */
    fun setLinkageMode(
        enabled: Boolean,
        cityName: String,
        dataProvider: ((Int, String) -> List<String>)? = null
    ) {
        // Once a list lacks cityName, indexOf sets secondIndex to -1 and no later lookup happens.
        // For example, with cityName "B", ["A","B"] gives 1, then ["C"] gives -1, and -1 is passed
        // from then on.
        onLinkageChanged = if (enabled) {
            { firstIndex, firstValue ->
                val newData = dataProvider?.invoke(firstIndex, firstValue)
                    ?: getDefaultLinkageData(firstIndex, firstValue)
                // 查找右列要选中的位置
                if (secondIndex != -1) {
                    secondIndex = newData.indexOf(cityName)
                }
                // Replaces the right column with the new list, using secondIndex as its selected
                // row.
                setColumnData(true, 1, newData, secondIndex)
            }
        } else {
            // Clearing the callback makes column 0 changes leave the right column as it is.
            null
        }
    }

    /**
     * 数据变化时通知联动
     */
    override fun onValueChanged(columnIndex: Int, rowIndex: Int, value: String) {
        // The base handling runs first, then the linkage.
        super.onValueChanged(columnIndex, rowIndex, value)

        // 第0列变化时触发联动
        if (columnIndex == 0) {
            onLinkageChanged?.invoke(rowIndex, value)
        }
    }

    /**
     * 默认联动数据生成
     */
    private fun getDefaultLinkageData(firstIndex: Int, firstValue: String): List<String> {
        // Without a dataProvider, each left change empties the right column.
        return emptyList()
    }

    /**
     * 设置双列值选中监听（便捷方法）
     * @param listener 选中回调，参数为 (leftIndex, rightIndex, leftValue, rightValue)
     */
    fun setOnValuesSelectedListener(
        listener: (leftIndex: Int, rightIndex: Int, leftValue: String, rightValue: String) -> Unit
    ) {
        // Adapts the base list-based callback to the four-argument listener.
        setOnSelectedChangedListener(object : BaseColumnPicker.OnSelectedChangedListener {
            override fun onSelectedChanged(indices: List<Int>, values: List<String>) {
                val leftIndex = if (indices.isNotEmpty()) indices[0] else 0
                val rightIndex = if (indices.size > 1) indices[1] else 0
                val leftValue = if (values.isNotEmpty()) values[0] else ""
                val rightValue = if (values.size > 1) values[1] else ""
                listener(leftIndex, rightIndex, leftValue, rightValue)
            }

            // Intentionally empty: linkage runs in the picker's own onValueChanged override, not
            // in this listener.
            override fun onValueChanged(columnIndex: Int, rowIndex: Int, value: String) {
                // 联动处理在 onValueChanged 中已处理
            }
        })
    }
}
