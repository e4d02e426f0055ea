/*
 * Exposes one shared implementation of the internal SDK entry point. init runs the startup
 * initializer, and factory and service return the shared widget factory and service objects.
 */
package com.bytedance.sdk.nov.core

import com.bytedance.sdk.djx.proguard2.startup.NovStartup
import com.bytedance.sdk.nov.api.INovService
import com.bytedance.sdk.nov.api.INovWidgetFactory
import com.bytedance.sdk.nov.api.internal.INovSdkInternal
import kotlin.jvm.JvmStatic

class NovInternalImpl private constructor() : INovSdkInternal {

    companion object {
        @JvmStatic
        val instance: INovSdkInternal by lazy {
            NovInternalImpl()
        }
    }

    override fun init() {
        NovStartup.Initializer.init()
    }

    override fun factory(): INovWidgetFactory = WidgetFactoryImpl

    override fun service(): INovService = NovServiceImpl
}
