/*
 * Adds session, app-version and device headers to each outgoing request before passing it down the
 * chain.
 */
package com.news.nexafeed.retrofit

import android.content.pm.PackageManager
import android.os.Build
import com.news.nexafeed.App
import com.news.nexafeed.utils.SpUtil
import com.news.nexafeed.utils.invalid
import okhttp3.Interceptor
import okhttp3.Response

class NetworkInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()
        // The token is read from SpUtil under session_id on every request, so a newly saved
        // session applies to the next call.
        builder.addHeader("X-Session-Token", SpUtil.getEntity(App.getAppContext(), "session_id", String::class.java).invalid())
        try {
            val packageManager = App.getAppContext().packageManager
            builder.addHeader("X-App-Version", packageManager.getPackageInfo(App.getAppContext().packageName, 0).versionName.invalid("1.0.0"))
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        // Joins manufacturer and model with a hyphen into one header value.
        builder.addHeader("X-App-Device", Build.MANUFACTURER + "-" + Build.MODEL)
        return chain.proceed(builder.build())
    }
}
