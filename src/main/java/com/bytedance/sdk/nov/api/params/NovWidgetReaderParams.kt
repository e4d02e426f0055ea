/*
 * Pairs a story with a reader config; its validity check is delegated entirely to the story.
 */
package com.bytedance.sdk.nov.api.params

import com.bytedance.sdk.nov.api.model.NovStory

data class NovWidgetReaderParams(
    var storyInfo: NovStory,
    var readerConfig: NovReaderConfig
) : NovWidgetParam() {
    fun isInvalid() = storyInfo.isInvalid()
}
