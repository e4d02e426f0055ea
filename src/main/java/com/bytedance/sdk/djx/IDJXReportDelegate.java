/*
 * Callback run when the report page is entered for a drama id.
 */
package com.bytedance.sdk.djx;

import android.content.Context;

public interface IDJXReportDelegate {

    /**
     * 举报页面回调
     */
    void onEnter(Context context, long dramaId);

}
