/*
 * Singleton holding demo constants and one mutable flag that records whether startup succeeded.
 */
package com.bytedance.sdk.demo.base

object DemoConst {
    const val SDK_SETTINGS_CONFIG = "SDK_Setting_5719632.json"

    const val SITE_ID = "YOUR_SITE_ID"

    /**
     * 启动是否成功的标记
     */
    var isStartSuccess = false
}
