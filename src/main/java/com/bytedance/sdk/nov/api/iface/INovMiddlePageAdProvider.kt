/*
 * Supplies the page ad view together with its page interval.
 */
package com.bytedance.sdk.nov.api.iface

import com.bytedance.sdk.nov.api.widget.AbsNovPageView

interface INovMiddlePageAdProvider : INovBaseViewProvider<AbsNovPageView> {
    fun getPageInterval(): Int
}
