// Stand-in for the novel SDK's reader item splitter: after each item is placed, the height it adds to the page.
package com.bytedance.sdk.djx.proguard2.api;

import com.bytedance.sdk.djx.proguard2.model.PageItem;

import java.util.List;

public interface ItemSplitter {
    float split(int pageIndex, List<PageItem> pageItems, int remainingHeight);
}
