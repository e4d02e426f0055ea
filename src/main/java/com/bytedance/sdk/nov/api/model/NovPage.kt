/*
 * Describes one page: its index, owning chapter's id and name, and the paragraph ids it holds.
 */
package com.bytedance.sdk.nov.api.model

data class NovPage(
    val pageIndex: Int,
    val chapterId: String,
    val chapterName: String,
    val paragraphIds: MutableList<String>
) {
    override fun toString(): String {
        return "NovPage(pageIndex=$pageIndex, chapterId='$chapterId', chapterName='$chapterName', paragraphIds=$paragraphIds)"
    }
}
