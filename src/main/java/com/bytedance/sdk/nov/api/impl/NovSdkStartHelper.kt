/*
 * Loads the novsdk implementation reflectively through the DJX helper's class loader by calling
 * its static getInstance; any failure, or a result not implementing INovSdkInternal, yields null.
 */
package com.bytedance.sdk.nov.api.impl

import com.bytedance.sdk.djx.impl.DJXSdkStartHelper
import com.bytedance.sdk.nov.api.internal.INovSdkInternal

/**
 * 转发模式加载 novsdk 工具类
 */
object NovSdkStartHelper {

    private const val NOVSDK_IMPL_CLASS_NAME = "com.bytedance.sdk.nov.core.NovInternalImpl"

    fun internalImpl(): INovSdkInternal? {
        val djxSdkStartHelper = DJXSdkStartHelper.getInstance()
        val djxSdkClassLoader = djxSdkStartHelper.djxSdkClassLoader
        return try {
            val clazz = djxSdkClassLoader?.loadClass(NOVSDK_IMPL_CLASS_NAME)
            val method = clazz?.getDeclaredMethod("getInstance")
            // A null receiver requires getInstance to be static; an instance method throws, so
            // null is returned.
            val impl = method?.invoke(null)
            if (impl is INovSdkInternal) impl else null
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }
}
