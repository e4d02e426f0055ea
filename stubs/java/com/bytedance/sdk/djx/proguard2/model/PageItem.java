// Stand-in for the novel SDK's reader item on a page: its height, margins and place.
package com.bytedance.sdk.djx.proguard2.model;

public class PageItem {
    private float height;
    private float marginTop;
    private float marginBottom;
    private float left;
    private float top;
    private int width;

    public float getHeight() {
        return height;
    }

    public float getMarginTop() {
        return marginTop;
    }

    public float getMarginBottom() {
        return marginBottom;
    }

    public float getOccupiedHeight() {
        return marginTop + height + marginBottom;
    }

    public void setPosition(float left, float top, int width) {
        this.left = left;
        this.top = top;
        this.width = width;
    }
}
