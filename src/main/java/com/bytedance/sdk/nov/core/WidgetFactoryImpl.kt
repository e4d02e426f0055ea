/*
 * Builds the story home widget from its parameters and opens the reader through NovReaderLauncher,
 * passing 0 as its first argument along with the caller's config.
 */
package com.bytedance.sdk.nov.core

import com.bytedance.sdk.djx.IDJXWidget
import com.bytedance.sdk.djx.proguard2.widget.StoryHomeWidget
import com.bytedance.sdk.nov.api.INovWidgetFactory
import com.bytedance.sdk.nov.api.params.NovWidgetHomeParams
import com.bytedance.sdk.nov.api.params.NovWidgetReaderParams
import com.bytedance.sdk.nov.core.reader.NovReaderLauncher

object WidgetFactoryImpl : INovWidgetFactory {
    override fun createStoryHome(params: NovWidgetHomeParams): IDJXWidget = StoryHomeWidget(params)

    override fun openReader(readerConfig: NovWidgetReaderParams) {
        NovReaderLauncher.openReader(0, readerConfig)
    }
}
