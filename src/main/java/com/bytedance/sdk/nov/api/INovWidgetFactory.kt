/*
 * Creates the story home widget from its params, and opens the reader screen, which returns
 * nothing to the caller.
 */
package com.bytedance.sdk.nov.api

import com.bytedance.sdk.djx.IDJXWidget
import com.bytedance.sdk.nov.api.params.NovWidgetHomeParams
import com.bytedance.sdk.nov.api.params.NovWidgetReaderParams

/**
 * 小说组件 Widget 工厂，提供首页和阅读器页面的创建
 */
interface INovWidgetFactory {
     fun createStoryHome(params: NovWidgetHomeParams): IDJXWidget
     fun openReader(readerConfig: NovWidgetReaderParams)
}
