/*
 * Extension helpers that read a ChapterInfo's lines. They check text paragraphs against an index,
 * find text and locker lines, and turn the chapter into the public NovPage or a map describing it.
 */
package com.bytedance.sdk.nov.core.reader

import com.bytedance.sdk.djx.proguard2.extrapage.NonContentPage
import com.bytedance.sdk.djx.proguard2.index.IndexData
import com.bytedance.sdk.djx.proguard2.locker.LockerLine
import com.bytedance.sdk.djx.proguard2.page.ChapterInfo
import com.bytedance.sdk.djx.proguard2.page.ReaderLine
import com.bytedance.sdk.djx.proguard2.page.TextLine
import com.bytedance.sdk.nov.api.model.NovPage

/**
 * True if any TextLine's paragraph id is missing from indexData. Other line types are ignored, so
 * a chapter with no text lines gives false.
 */
fun ChapterInfo.needBlock(indexData: IndexData): Boolean {
    return lineList.any {
        if (it is TextLine) {
            !indexData.contains(it.paraId())
        } else {
            false
        }
    }
}

/**
 * first() throws NoSuchElementException if the chapter has no TextLine.
 */
fun ChapterInfo.findFirstTextLine(): TextLine {
    return lineList.filterIsInstance<TextLine>().first()
}

/**
 * distinct keeps first-seen order, so paragraph ids 3, 3, 5 give ["3", "5"].
 */
fun List<ReaderLine>.toParaIds(): List<String> {
    return filterIsInstance<TextLine>().map { it.paraId().toString() }.distinct()
}

fun ChapterInfo.toPublish(): NovPage {
    return NovPage(
        index,
        chapterId,
        chapterTitle ?: "",
        lineList.toParaIds().toMutableList()
    )
}

/**
 * isContentPage is false only for NonContentPage instances.
 */
fun ChapterInfo.toPublishMap(): Map<String, Any?> {
    return mapOf(
        "pageCount" to pageCount,
        "pageInfo" to toPublish(),
        "isContentPage" to (this !is NonContentPage)
    )
}

fun ChapterInfo.hasLocker(): Boolean {
    return lineList.find { it is LockerLine } != null
}
