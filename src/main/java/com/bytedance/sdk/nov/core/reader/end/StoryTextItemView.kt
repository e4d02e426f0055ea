/*
 * Binds a recommended story into the card layout without a cover image. It claims every NovStory
 * when the card style is text-only, which is also the default when params or config are missing.
 * Otherwise, it claims only stories without a cover, the inverse of StoryCoverItemView's check.
 * The text is bound from the story's title, category, author and content, falling back to the
 * description.
 */
package com.bytedance.sdk.nov.core.reader.end

import android.text.TextUtils
import com.bytedance.sdk.djx.core.business.view.rv.base.BaseViewHolder
import com.bytedance.sdk.djx.core.business.view.rv.base.IMultiItemView
import com.bytedance.sdk.nov.api.model.NovStory
import com.bytedance.sdk.nov.api.params.NovReaderConfig
import com.bytedance.sdk.nov.api.params.NovWidgetReaderParams
import com.bytedance.sdk.nov.novsdk_core.R

class StoryTextItemView(
  private val readerParams: NovWidgetReaderParams?
) : IMultiItemView() {

  override fun getItemViewLayoutId(): Any {
    return R.layout.nov_endpage_item_noimg
  }

  override fun isForViewType(item: Any?, position: Int): Boolean {
    // Defaults to text-only, so missing params or config send every story to this card.
    val endPageCardStyle = readerParams?.readerConfig?.endPageCardStyle ?: NovReaderConfig.NovEndPageCardStyle.STYLE_ONLY_TEXT
    if (item is NovStory && endPageCardStyle == NovReaderConfig.NovEndPageCardStyle.STYLE_ONLY_TEXT) {
      return true
    }
    return item is NovStory && !item.hasCoverImage()
  }

  override fun bindViewHolder(holder: BaseViewHolder?, item: Any?, position: Int) {
    // Items that are not stories are left unbound.
    val story = item as? NovStory ?: return
    holder?.setText(R.id.nov_item_endpage_noimg_title, story.title)
    holder?.setText(R.id.nov_item_endpage_noimg_category, story.categoryName)
    holder?.setText(R.id.nov_item_endpage_noimg_author, story.author)
    // The content is preferred, and the description is used when the content is null or empty.
    val displayContent = if (!story.content.isNullOrEmpty()) story.content else story.desc
    holder?.setText(R.id.nov_item_endpage_noimg_content, displayContent)
    // The author and category labels are each hidden when their text is null or empty.
    if (TextUtils.isEmpty(story.author)) {
      holder?.setVisible(R.id.nov_item_endpage_noimg_author, false)
    } else {
      holder?.setVisible(R.id.nov_item_endpage_noimg_author, true )
    }
    if (TextUtils.isEmpty(story.categoryName)) {
      holder?.setVisible(R.id.nov_item_endpage_noimg_category, false)
    } else {
      holder?.setVisible(R.id.nov_item_endpage_noimg_category, true )
    }
  }
}
