/*
 * Public entry object. init and start pass through to EMBaseSdk, and once start succeeds the
 * internal implementation is initialized. factory and service reach that implementation and return
 * null when NovSdkStartHelper provides none.
 */
package com.bytedance.sdk.nov.api

import android.content.Context
import com.bytedance.sdk.djx.EMBaseSdk
import com.bytedance.sdk.djx.IBaseStartListener
import com.bytedance.sdk.djx.model.DJXError
import com.bytedance.sdk.nov.api.impl.NovSdkStartHelper
import com.bytedance.sdk.nov.api.internal.INovSdkInternal

@Suppress("unused")
object NovSdk {

    interface StartListener {
        fun onStartComplete(isSuccess: Boolean, message: String?, error: DJXError?)
    }

    @JvmStatic
    fun init(context: Context, string: String, config: NovSdkConfig) {
        EMBaseSdk.init(context, string, config)
    }

    @JvmStatic
    fun start(startListener: StartListener) {
        EMBaseSdk.start(object : IBaseStartListener {
            override fun onStartComplete(isSuccess: Boolean, message: String?, error: DJXError?) {
                startListener?.let {
                    // The caller's listener runs before sdkImpl.init(), so any work done inside
                    // onStartComplete happens before that initialization; on failure init is
                    // skipped.
                    startListener.onStartComplete(isSuccess, message, error)
                    if (isSuccess) {
                        sdkImpl?.init()
                    }
                }
            }
        })
    }

    @JvmStatic
    fun factory(): INovWidgetFactory? {
        return sdkImpl?.factory()
    }

    @JvmStatic
    fun service(): INovService? {
        return sdkImpl?.service()
    }

    val isStartSuccess: Boolean
        get() = EMBaseSdk.isStartSuccess()

    /**
     * Read again from NovSdkStartHelper on every access and not cached in this object.
     */
    private val sdkImpl: INovSdkInternal?
        get() = NovSdkStartHelper.internalImpl()

    fun getVersion(): String {
        return "2.8.0.1"
    }
}
