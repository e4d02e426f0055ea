/*
 * Wraps a three-column base picker: setup fixes the column count and styles each wheel, setters
 * fill, title and select each column by index 0 to 2, and getters turn the base picker's selection
 * lists into Triples. Cascading runs through two nullable hooks that setCascadeLinkage installs.
 * The overridden onValueChanged does the base handling first, then passes a first-column change to
 * onFirstColumnChanged and a second-column change to onSecondColumnChanged, either of which may
 * reload the next column's data. A third-column change triggers no cascade.
 */
package com.weigan.loopview.picker

import android.content.Context
import android.util.AttributeSet

/**
 * 三列级联选择器
 * 
 * 适用于省市区三级联动、年月日等有层级关系的数据选择
 * 
 * Example:
 * ```kotlin
 * val picker = TripleColumnPicker(context)
 * picker.setData(
 *     firstData = listOf("北京", "上海", "广州"),
 *     secondData = listOf("朝阳区", "海淀区", "东城区"),
 *     thirdData = listOf("三里屯", "中关村", "王府井")
 * )
 * ```
 */
class TripleColumnPicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseColumnPicker(context, attrs, defStyleAttr) {

    /**
     * Hooks called from onValueChanged with (rowIndex, value). They are public, so assigning them
     * directly replaces what setCascadeLinkage installed, and null means no cascade for that
     * column.
     */
    var onFirstColumnChanged: ((Int, String) -> Unit)? = null
    var onSecondColumnChanged: ((Int, String) -> Unit)? = null

    /**
     * The column count is set before super.initView runs, and the size check keeps the index-2
     * accesses from running if fewer than three wheels exist.
     */
    override fun initView(context: Context) {
        setColumnCount(3)
        super.initView(context)

        // 设置三列的圆角模式与文字对齐方式
        if (wheelViews.size > 2) {
            wheelViews[0].setRoundMode(2)
            wheelViews[0].setTextAlign(2)
            wheelViews[1].setRoundMode(0)
            wheelViews[2].setRoundMode(3)
            wheelViews[2].setTextAlign(0)
        }
    }

    /**
     * 设置三列数据
     * @param firstData 第一列数据
     * @param secondData 第二列数据
     * @param thirdData 第三列数据
     */
    fun setData(
        firstData: List<String>,
        secondData: List<String>,
        thirdData: List<String>
    ) {
        // All three columns load without looping and pass no defaultItem, so each takes the base
        // setter's default selection.
        setColumnData(
            enableLoop = false,
            columnIndex = 0,
            values = firstData
        )
        setColumnData(
            enableLoop = false,
            columnIndex = 1,
            values = secondData
        )
        setColumnData(
            enableLoop = false,
            columnIndex = 2,
            values = thirdData
        )
    }

    /**
     * 设置三列标题
     * @param firstTitle 第一列标题
     * @param secondTitle 第二列标题
     * @param thirdTitle 第三列标题
     */
    fun setTitles(firstTitle: String, secondTitle: String, thirdTitle: String) {
        setColumnTitle(0, firstTitle)
        setColumnTitle(1, secondTitle)
        setColumnTitle(2, thirdTitle)
    }

    /**
     * 设置三列选中项
     * @param firstIndex 第一列选中项
     * @param secondIndex 第二列选中项
     * @param thirdIndex 第三列选中项
     * @param animated 是否使用动画
     */
    fun setSelected(firstIndex: Int, secondIndex: Int, thirdIndex: Int, animated: Boolean = true) {
        // Columns are selected in order 0, 1, 2, each through the base three-argument setSelected
        // with the same animated flag.
        setSelected(0, firstIndex, animated)
        setSelected(1, secondIndex, animated)
        setSelected(2, thirdIndex, animated)
    }

    /**
     * 获取当前选中的三个值
     * @return Triple<第一列、第二列、第三列选中的值>
     */
    fun getTripleSelectedValues(): Triple<String, String, String> {
        // Missing positions fall back to an empty string, so a two-item list gives Triple(a, b,
        // "").
        val values = getSelectedValues()
        return Triple(
            values.getOrElse(0) { "" },
            values.getOrElse(1) { "" },
            values.getOrElse(2) { "" }
        )
    }

    /**
     * 获取当前选中的三个索引
     * @return Triple<第一列、第二列、第三列选中的索引>
     */
    fun getTripleSelectedIndices(): Triple<Int, Int, Int> {
        // Missing positions fall back to 0, so an empty list gives Triple(0, 0, 0).
        val items = getSelectedItemIndices()
        return Triple(
            items.getOrElse(0) { 0 },
            items.getOrElse(1) { 0 },
            items.getOrElse(2) { 0 }
        )
    }

    /**
     * 设置级联联动回调
     * @param firstToSecond 根据第一列选中的(索引, 值)返回第二列数据
     * @param secondToThird 根据第二列选中的(索引, 值)返回第三列数据
     */
    fun setCascadeLinkage(
        firstToSecond: ((Int, String) -> List<String>?)? = null,
        secondToThird: ((Int, String) -> List<String>?)? = null
    ) {
        // Each call overwrites both hooks. A null mapper, or a mapper that returns null, leaves
        // the next column's data as it is; otherwise that column is reloaded without looping.
        onFirstColumnChanged = { index, value ->
            firstToSecond?.invoke(index, value)?.let { secondData ->
                setColumnData(false, 1, secondData)
            }
        }
        onSecondColumnChanged = { index, value ->
            secondToThird?.invoke(index, value)?.let { thirdData ->
                setColumnData(false, 2, thirdData)
            }
        }
    }

    /**
     * The base handling runs before any cascade hook, so a dependent column is reloaded only after
     * it.
     */
    override fun onValueChanged(columnIndex: Int, rowIndex: Int, value: String) {
        super.onValueChanged(columnIndex, rowIndex, value)
        
        // 处理级联逻辑
        when (columnIndex) {
            0 -> onFirstColumnChanged?.invoke(rowIndex, value)
            1 -> onSecondColumnChanged?.invoke(rowIndex, value)
        }
    }

    /**
     * 设置选择变化监听器（简化版本）
     * @param listener 监听器函数，参数为(firstIndex, secondIndex, thirdIndex, firstValue, secondValue, thirdValue)
     */
    fun setOnValuesSelectedListener(listener: (Int, Int, Int, String, String, String) -> Unit) {
        setOnSelectedChangedListener(object : OnSelectedChangedListener {
            override fun onSelectedChanged(indices: List<Int>, values: List<String>) {
                // Short snapshots are padded: a missing index reads as 0 and a missing value as an
                // empty string, so the callback always receives all six arguments.
                val firstIndex = indices.getOrElse(0) { 0 }
                val secondIndex = indices.getOrElse(1) { 0 }
                val thirdIndex = indices.getOrElse(2) { 0 }
                val firstValue = values.getOrElse(0) { "" }
                val secondValue = values.getOrElse(1) { "" }
                val thirdValue = values.getOrElse(2) { "" }
                listener(firstIndex, secondIndex, thirdIndex, firstValue, secondValue, thirdValue)
            }

            override fun onValueChanged(columnIndex: Int, rowIndex: Int, value: String) {
                // 不需要处理单个列的变化
            }
        })
    }
}
