package com.bytedance.sdk.nov.api.model

/**
 * 剧集章节
 *
 * @param name  集剧配置的（第n集）
 * @param paraCount  章节内段落数，全部段落可以根据当前章节及章节段落数来确定
 */
data class NovChapter(var index: String, var name: String, var paraCount: Int)
