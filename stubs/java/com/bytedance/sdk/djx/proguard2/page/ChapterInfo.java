// Stand-in for the novel SDK's reader page of a chapter: its index, chapter, title, lines and the chapter's page count.
package com.bytedance.sdk.djx.proguard2.page;

import java.util.List;

public class ChapterInfo {
    private final int index;
    private final String chapterId;
    private final String chapterTitle;
    private final List<ReaderLine> lineList;
    private final int pageCount;

    public ChapterInfo(int index, String chapterId, String chapterTitle, List<ReaderLine> lineList, int pageCount) {
        this.index = index;
        this.chapterId = chapterId;
        this.chapterTitle = chapterTitle;
        this.lineList = lineList;
        this.pageCount = pageCount;
    }

    public int getIndex() {
        return index;
    }

    public String getChapterId() {
        return chapterId;
    }

    public String getChapterTitle() {
        return chapterTitle;
    }

    public List<ReaderLine> getLineList() {
        return lineList;
    }

    public int getPageCount() {
        return pageCount;
    }
}
