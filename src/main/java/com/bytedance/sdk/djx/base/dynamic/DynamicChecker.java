/*
 * Overwrites the ad slot ids on draw widget params with ids from the model held by DynamicManager.
 * If no model is loaded yet, the params keep whatever ids they already had.
 */
package com.bytedance.sdk.djx.base.dynamic;

import com.bytedance.sdk.djx.params.DJXWidgetDrawParams;

public class DynamicChecker {
    public static void checkDraw(DJXWidgetDrawParams params) {
        DynamicModel dynamicModel = DynamicManager.getInstance().getDynamicModel();
        if (dynamicModel != null) {
            // content type 1 uses the drama draw ad slot for both ad kinds
            if (params.mDrawContentType == 1) {
                params.adCodeId(dynamicModel.mDramaDrawAdCodeId);
                params.nativeAdCodeId(dynamicModel.mDramaDrawAdCodeId);
            } else {
                // Any other content type takes separate regular and native ids from the small-draw
                // fields.
                params.adCodeId(dynamicModel.mSmallDrawCodeId);
                params.nativeAdCodeId(dynamicModel.mSmallDrawNativeCodeId);
            }
        }
    }
}
