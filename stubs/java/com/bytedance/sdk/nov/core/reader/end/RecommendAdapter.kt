// Stand-in for the novel SDK's end-page recommendation list: stories with a cover as cover cards, the rest as text cards.
package com.bytedance.sdk.nov.core.reader.end

import android.content.Context
import com.bytedance.sdk.djx.core.business.view.rv.adapter.MultiItemTypeAdapter
import com.bytedance.sdk.nov.api.params.NovWidgetReaderParams

class RecommendAdapter(context: Context, private val readerParams: NovWidgetReaderParams) : MultiItemTypeAdapter() {
    fun setup() = addItemViews(listOf(StoryCoverItemView(readerParams), StoryTextItemView(readerParams)))
}
