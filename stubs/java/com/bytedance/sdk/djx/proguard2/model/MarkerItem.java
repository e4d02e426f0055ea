// Stand-in for the novel SDK's reader marker item: its type and the page it landed on.
package com.bytedance.sdk.djx.proguard2.model;

public class MarkerItem extends PageItem {
    private int markerType;
    private int pageIndex;

    public int getMarkerType() {
        return markerType;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
