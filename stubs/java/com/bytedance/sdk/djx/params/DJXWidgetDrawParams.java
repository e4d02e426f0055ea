// Stand-in for the drama SDK's draw feed settings: the content type and its ad code ids.
package com.bytedance.sdk.djx.params;

public class DJXWidgetDrawParams {
    public int mDrawContentType;
    public String mAdCodeId;
    public String mNativeAdCodeId;

    public DJXWidgetDrawParams adCodeId(String id) {
        mAdCodeId = id;
        return this;
    }

    public DJXWidgetDrawParams nativeAdCodeId(String id) {
        mNativeAdCodeId = id;
        return this;
    }
}
