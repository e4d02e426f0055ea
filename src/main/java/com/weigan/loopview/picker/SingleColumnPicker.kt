package com.weigan.loopview.picker

import android.content.Context
import android.util.AttributeSet

/**
 * 单列选择器
 * 
 * 适用于省份、性别等只需要单列选择的场景
 * 
 * Example:
 * ```kotlin
 * val picker = SingleColumnPicker(context)
 * picker.setData(listOf("北京", "上海", "广州", "深圳"))
 * picker.setTitle("选择城市")
 * picker.setOnValueSelectedListener { index, value ->
 *     // 处理选择事件
 * }
 * ```
 */
class SingleColumnPicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseColumnPicker(context, attrs, defStyleAttr) {

    override fun initView(context: Context) {
        // The column count is set before super.initView runs, so the base setup sees a count of 1.
        setColumnCount(1)
        super.initView(context)
    }

    /**
     * 设置单列数据
     * @param defaultData 默认选中项，2表示选中第二项，其他表示第一项
     * @param data 数据列表
     */
    fun setData(defaultData: Int?, data: List<String>) {
        // Only 2 maps to row 1. Null and every other value, including 1, select row 0.
        val selectedIndex = when (defaultData) {
            2 -> 1
            else -> 0
        }
        setColumnData(
            enableLoop = true,
            columnIndex = 0,
            values = data,
            defaultItem = selectedIndex
        )
    }

    /**
     * 设置单列数据（简化版本）
     * @param data 数据列表
     */
    fun setData(data: List<String>) {
        // No defaultItem is passed, so the initial row is whatever the base setColumnData defaults
        // to. The column loops, as it does in the other overload.
        setColumnData(
            enableLoop = true,
            columnIndex = 0,
            values = data
        )
    }

    /**
     * 设置标题
     * @param title 标题文本
     */
    fun setTitle(title: String) {
        setColumnTitle(0, title)
    }

    /**
     * 设置选中项
     * @param rowIndex 选中项索引
     * @param animated 是否使用动画
     */
    fun setSelected(rowIndex: Int, animated: Boolean = true) {
        setSelected(0, rowIndex, animated)
    }

    /**
     * 获取当前选中值
     * @return 当前选中的值
     */
    fun getSelectedValue(): String {
        // An empty string is returned when no value is selected, so it cannot be told apart from a
        // real empty item.
        return getSelectedValues().firstOrNull() ?: ""
    }

    /**
     * 获取当前选中索引
     * @return 当前选中的索引
     */
    fun getSelectedIndex(): Int {
        // The fallback of 0 is the same as a real selection of the first row.
        return getSelectedItemIndices().firstOrNull() ?: 0
    }

    /**
     * 设置选择变化监听器（简化版本）
     * @param listener 监听器函数，参数为(index, value)
     */
    fun setOnValueSelectedListener(listener: (Int, String) -> Unit) {
        setOnSelectedChangedListener(object : OnSelectedChangedListener {
            override fun onSelectedChanged(indices: List<Int>, values: List<String>) {
                val index = indices.firstOrNull() ?: 0
                val value = values.firstOrNull() ?: ""
                listener(index, value)
            }

            // Only whole-selection changes reach the listener; single-column changes are dropped.
            override fun onValueChanged(columnIndex: Int, rowIndex: Int, value: String) {
                // 不需要处理单个列的变化
            }
        })
    }
}
