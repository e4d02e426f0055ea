// Stand-in for the novel SDK's laid-out page: its number and its items.
package com.bytedance.sdk.djx.proguard2.model;

import java.util.List;

public class ChapterInfo {
    private final int index;
    private final List<PageItem> items;

    public ChapterInfo(int index, List<PageItem> items) {
        this.index = index;
        this.items = items;
    }

    public List<PageItem> getItems() {
        return items;
    }
}
