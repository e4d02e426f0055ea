// Stand-in for the novel SDK's page that holds no story text, such as an ad page.
package com.bytedance.sdk.djx.proguard2.extrapage;

import com.bytedance.sdk.djx.proguard2.page.ChapterInfo;
import com.bytedance.sdk.djx.proguard2.page.ReaderLine;

import java.util.List;

public class NonContentPage extends ChapterInfo {
    public NonContentPage(int index, String chapterId, List<ReaderLine> lineList) {
        super(index, chapterId, null, lineList, 1);
    }
}
