/*
 * Gets the screen size in pixels as an android.util.Size. The strategy is picked once, when the
 * singleton is first used: window metrics when SysUtils.isAndroid11() is true, display metrics
 * otherwise. screenSize only passes the call on to that strategy.
 */
package com.news.nexafeed.utils.compat

import android.content.Context
import android.content.res.Resources
import android.util.DisplayMetrics
import android.util.Size
import com.news.nexafeed.utils.SysUtils
import com.news.nexafeed.utils.getWindowService

object ScreenSizeCompat {
    private val screenApi = if (SysUtils.isAndroid11()) ApiLiveR() else Api()

    fun screenSize(context: Context): Size {
        return screenApi.getScreenSize(context)
    }

    private open class Api {
        open fun getScreenSize(context: Context): Size {
            val display = context.getWindowService()?.defaultDisplay
            // With no display, it falls back to the system-wide Resources metrics.
            val metrics = if(display != null) {
                DisplayMetrics().also { display.getMetrics(it) }
            }
            else Resources.getSystem().displayMetrics
            return Size(metrics.widthPixels,  metrics.heightPixels)
        }
    }

    private class ApiLiveR: Api() {
        override fun getScreenSize(context: Context): Size {
            val res = context.getWindowService()?.currentWindowMetrics?.let {
                Size(it.bounds.width(), it.bounds.height())
            }
            // A size of -1 by -1 means the window service or its metrics were not available.
            return res ?: Size(-1, -1)
        }
    }
}
