// Stand-in for the novel SDK's story home: the catalogue as a plain list; a tap opens the reader, a long press favours.
package com.bytedance.sdk.djx.proguard2.widget

import androidx.fragment.app.Fragment
import com.bytedance.sdk.djx.IDJXWidget
import com.bytedance.sdk.djx.core.util.ContentListFragment
import com.bytedance.sdk.djx.proguard2.story.StoryRepository
import com.bytedance.sdk.nov.api.params.NovWidgetHomeParams
import com.bytedance.sdk.nov.api.params.NovWidgetReaderParams
import com.bytedance.sdk.nov.core.reader.NovReaderLauncher

class StoryHomeWidget(private val params: NovWidgetHomeParams) : IDJXWidget {
    private val fragment = ContentListFragment.of(object : ContentListFragment.Rows {
        override fun titles() = StoryRepository.stories.map { (if (it.isFavorite) "★ " else "") + it.title }

        override fun onClick(position: Int) =
            NovReaderLauncher.openReader(0, NovWidgetReaderParams(StoryRepository.stories[position], params.readerConfig))

        override fun onLongClick(position: Int) {
            val story = StoryRepository.stories[position]
            StoryRepository.setStoryFavorite(story.id, !story.isFavorite, null)
        }
    })

    override fun getFragment(): Fragment = fragment

    override fun destroy() = fragment.destroy()
}
