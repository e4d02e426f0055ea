// Stand-in for the novel SDK's story source: a small catalogue of its own, the reading history and favourites.
package com.bytedance.sdk.djx.proguard2.story

import com.bytedance.sdk.djx.core.util.ContentStore
import com.bytedance.sdk.djx.model.DJXError
import com.bytedance.sdk.djx.model.DJXOthers
import com.bytedance.sdk.djx.net.api.ErrCode
import com.bytedance.sdk.nov.api.INovCallback
import com.bytedance.sdk.nov.api.model.NovCategory
import com.bytedance.sdk.nov.api.model.NovStory

object StoryRepository {
    val stories = listOf(
        story(1, "雨巷旧事", "林青", 1, "都市", 12),
        story(2, "星河书简", "周远", 2, "科幻", 8),
        story(3, "长街灯火", "沈默", 1, "都市", 15)
    )
    private val store = ContentStore<NovStory>()

    private fun story(id: Int, title: String, author: String, categoryId: Int, categoryName: String, total: Int) =
        NovStory(id, title, "", null, author, "", 0, categoryId, categoryName, total, 0L, 0, 0f, 0, false, "", 0L)

    /** order 0 keeps the catalogue's order; any other puts the most read first. */
    private fun ordered(order: Int) = if (order == 0) stories else stories.sortedByDescending { it.statsCount }

    private fun reply(list: List<NovStory>, page: Int, total: Int, callback: INovCallback<List<NovStory>>?) {
        callback?.onSuccess(ContentStore.page(list, page, total), DJXOthers())
    }

    fun requestCategoryList(callback: INovCallback<List<NovCategory>>?) {
        callback?.onSuccess(stories.map { NovCategory(it.categoryId, it.categoryName) }.distinct(), DJXOthers())
    }

    fun searchStory(query: String?, isFuzzy: Boolean, page: Int, total: Int, callback: INovCallback<List<NovStory>>?) =
        reply(stories.filter {
            if (isFuzzy) !query.isNullOrEmpty() && (query in it.title || query in it.author) else it.title == query
        }, page, total, callback)

    fun requestStoryByCategory(id: Int?, order: Int, page: Int, total: Int, callback: INovCallback<List<NovStory>>?) =
        reply(ordered(order).filter { id == null || it.categoryId == id }, page, total, callback)

    fun requestStoryByIds(ids: List<Int>?, page: Int, total: Int, callback: INovCallback<List<NovStory>>?) =
        reply(stories.filter { ids.orEmpty().contains(it.id) }, page, total, callback)

    fun requestStoryFeed(order: Int, total: Int, page: Int, callback: INovCallback<List<NovStory>>?) =
        reply(ordered(order), page, total, callback)

    fun getStoryHistory(page: Int, total: Int, callback: INovCallback<List<NovStory>>?) {
        callback?.onSuccess(store.history(page, total), DJXOthers())
    }

    fun getStoryFavorite(page: Int, total: Int, callback: INovCallback<List<NovStory>>?) {
        callback?.onSuccess(store.favorites(page, total), DJXOthers())
    }

    fun setStoryFavorite(id: Int, favorite: Boolean, callback: INovCallback<Boolean>?) {
        val story = stories.find { it.id == id }
        if (story == null) {
            callback?.onError(DJXError.build(-2, ErrCode.msg(-2)))
            return
        }
        story.isFavorite = favorite
        story.favoriteTime = if (favorite) System.currentTimeMillis().toString() else ""
        store.favor(id.toLong(), story, favorite)
        callback?.onSuccess(favorite, DJXOthers())
    }

    /** Opening a story: it resumes at its chapter (the first when new), counts one more read and tops the history. */
    fun open(story: NovStory): NovStory {
        val opened = stories.find { it.id == story.id } ?: story
        opened.index = maxOf(1, story.index)
        opened.statsCount++
        opened.actionTime = System.currentTimeMillis()
        store.open(opened.id.toLong(), opened)
        return opened
    }
}
