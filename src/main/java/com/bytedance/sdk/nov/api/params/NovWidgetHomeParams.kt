/*
 * Bundles a reader config with home-widget options; topOffset defaults to -1 and recPageSize to 9.
 */
package com.bytedance.sdk.nov.api.params

import com.bytedance.sdk.nov.api.iface.INovHomeListener

class NovWidgetHomeParams(
    val readerConfig: NovReaderConfig
) : NovWidgetParam() {
    var canPullRefresh = false
    var topOffset = -1
    var recPageSize = 9
    var homeListener: INovHomeListener? = null
}
