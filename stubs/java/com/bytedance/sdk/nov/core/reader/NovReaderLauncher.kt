// Stand-in for the novel SDK's reader: opening a story records it and tells the reader listener; it draws no pages.
package com.bytedance.sdk.nov.core.reader

import com.bytedance.sdk.djx.EMBaseSdk
import com.bytedance.sdk.djx.core.util.ToastUtil
import com.bytedance.sdk.djx.proguard2.story.StoryRepository
import com.bytedance.sdk.nov.api.params.NovWidgetReaderParams

object NovReaderLauncher {
    fun openReader(from: Int, params: NovWidgetReaderParams) {
        val story = StoryRepository.open(params.storyInfo)
        params.readerConfig.readerListener?.onEnter(mapOf("storyInfo" to story))
        ToastUtil.show(EMBaseSdk.getContext(), story.title)
    }

    fun open(from: Int, params: NovWidgetReaderParams) = openReader(from, params)
}
