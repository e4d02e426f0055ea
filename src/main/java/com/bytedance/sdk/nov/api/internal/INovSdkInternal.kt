/*
 * Contract the loaded implementation fulfils: init, plus its service and widget factory.
 */
package com.bytedance.sdk.nov.api.internal

import com.bytedance.sdk.nov.api.INovService
import com.bytedance.sdk.nov.api.INovWidgetFactory

/**
 * 内部接口
 */
interface INovSdkInternal {
    fun init()

    fun service(): INovService

    fun factory(): INovWidgetFactory

}
