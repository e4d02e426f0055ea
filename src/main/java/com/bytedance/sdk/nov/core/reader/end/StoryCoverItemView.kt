/*
 * Binds a recommended story into the card layout that includes a cover image. It claims a NovStory
 * only when the configured card style is not text-only and the story has a cover. When params or
 * config are missing, the style defaults to text-only, so this view never matches. Its check is
 * the inverse of StoryTextItemView's, so every NovStory matches exactly one of the two.
 */
package com.bytedance.sdk.nov.core.reader.end

import android.text.TextUtils
import com.bytedance.sdk.djx.core.business.view.rv.base.BaseViewHolder
import com.bytedance.sdk.djx.core.business.view.rv.base.IMultiItemView
import com.bytedance.sdk.djx.utils.UIUtil
import com.bytedance.sdk.nov.api.model.NovStory
import com.bytedance.sdk.nov.api.params.NovReaderConfig
import com.bytedance.sdk.nov.api.params.NovWidgetReaderParams
import com.bytedance.sdk.nov.novsdk_core.R

class StoryCoverItemView(
  private val readerParams: NovWidgetReaderParams?
) : IMultiItemView() {

  override fun getItemViewLayoutId(): Any {
    return R.layout.nov_endpage_item
  }

  override fun isForViewType(item: Any?, position: Int): Boolean {
    // A null params value or config falls back to text-only, which makes this view decline every
    // story.
    val endPageCardStyle = readerParams?.readerConfig?.endPageCardStyle ?: NovReaderConfig.NovEndPageCardStyle.STYLE_ONLY_TEXT
    if (item is NovStory && endPageCardStyle == NovReaderConfig.NovEndPageCardStyle.STYLE_ONLY_TEXT) {
      return false
    }
    return item is NovStory && item.hasCoverImage()
  }

  override fun bindViewHolder(holder: BaseViewHolder?, item: Any?, position: Int) {
    // Items that are not stories are left unbound.
    val story = item as? NovStory ?: return
    holder?.setText(R.id.nov_item_endpage_title, story.title)
    holder?.setText(R.id.nov_item_endpage_desc, story.desc)
    holder?.setText(R.id.nov_item_endpage_category, story.categoryName)
    // The status view is always hidden on this card.
    holder?.setVisible(R.id.nov_item_endpage_status, false)
    // The category label is hidden when the name is null or empty.
    if (TextUtils.isEmpty(story.categoryName)) {
      holder?.setVisible(R.id.nov_item_endpage_category, false)
    } else {
      holder?.setVisible(R.id.nov_item_endpage_category, true )
    }
    // The cover is loaded at 88 by 118 dp, using the default background drawable as its
    // placeholder.
    holder?.setImageUrl(R.id.nov_item_endpage_cover, story.coverImage, UIUtil.dp2px(88f), UIUtil.dp2px(118f), R.drawable.nov_img_default_bg)
  }
}
