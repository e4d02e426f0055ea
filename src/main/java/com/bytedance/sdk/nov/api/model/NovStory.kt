/*
 * Holds one story's metadata, reading position and favorite state; it is Serializable, and two
 * helpers classify it by id and image type.
 */
package com.bytedance.sdk.nov.api.model

import java.io.Serializable

data class NovStory(
    val id: Int, // ID
    var title: String,  // 标题
    var desc: String,  // 描述
    var content: String?,  // 剧集数列表（剧序+剧名）
    var author: String,  // 作者
    var coverImage: String,  // 封面
    var imageType: Int,  // 图片类型
    var categoryId: Int = 0,
    var categoryName: String,  // 分类
    var total: Int,  // 总集数
    var createTime: Long,  // 创建时间戳
    var index: Int,  // 当前已播放到
    var progress: Float,
    var statsCount: Int,  // 播放次数
    var isFavorite: Boolean, // 是否收藏
    var favoriteTime: String, // 收藏时间
    var actionTime: Long
) : Serializable {
    /**
     * A negative id, such as -1, marks the story invalid; id 0 still counts as valid.
     */
    fun isInvalid(): Boolean {
        return id < 0
    }

    /**
     * Only imageType 0 or 1 counts as having a cover; any other value, such as 2, returns false.
     */
    fun hasCoverImage(): Boolean {
        return imageType == 0 || imageType == 1
    }

    override fun toString(): String {
        return "NovStory(id=$id, title='$title', desc='$desc', content=$content, author='$author', coverImage='$coverImage', imageType=$imageType, categoryId=$categoryId, categoryName='$categoryName', total=$total, createTime=$createTime, index=$index, progress=$progress, statsCount=$statsCount, isFavorite=$isFavorite, favoriteTime='$favoriteTime', actionTime=$actionTime)"
    }
}
