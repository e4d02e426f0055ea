/*
 * Supplies the line ad view and its placement: the starting ad line, and a nullable interval
 * computed from the original page size.
 */
package com.bytedance.sdk.nov.api.iface

import com.bytedance.sdk.nov.api.widget.AbsNovLineView

interface INovMiddleLineAdProvider : INovBaseViewProvider<AbsNovLineView> {
    /**
     * @return 起始广告行号位置
     */
    fun getStartLineNumber(): Int

    /**
     * @return 插入间隔
     */
    fun getInsertInterval(originalPageSize: Int): Int?
}
