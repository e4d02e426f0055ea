/*
 * Callback run when a drama's detail page is entered, given the drama and its position.
 */
package com.bytedance.sdk.djx;

import android.content.Context;

import com.bytedance.sdk.djx.model.DJXDrama;

public interface IDJXDramaDetailDelegate {

    /**
     * 剧集页进入回调
     */
    void onEnter(Context context, DJXDrama drama, int position);

}
