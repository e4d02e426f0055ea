/*
 * Watches each response for a login-required signal: when the JSON body's "original" object has
 * code 10005, it posts LoginRequiredEvent(1) on the default EventBus and returns the response
 * unchanged.
 */
package com.news.nexafeed.retrofit

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.news.nexafeed.entry.LoginRequiredEvent
import okhttp3.Interceptor
import okhttp3.Response
import org.greenrobot.eventbus.EventBus

class AuthInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        // peekBody reads a copy, so later readers still get the full body.
        val body = response.peekBody(Long.MAX_VALUE)

        try {
            val bodyStr = body.string()
            val original = Gson().fromJson(bodyStr, JsonObject::class.java)
                .getAsJsonObject("original")
            if (original != null && original.get("code").asInt == 10005) {
                EventBus.getDefault().post(LoginRequiredEvent(1))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return response
    }
}
