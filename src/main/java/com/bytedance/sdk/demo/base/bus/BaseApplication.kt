/*
 * Application base that stores itself as a global instance when created and returns the top
 * activities, which are weakly held, through its companion.
 */
package com.bytedance.sdk.demo.base.bus

import android.app.Activity
import android.app.Application

import androidx.multidex.MultiDexApplication

import java.lang.ref.WeakReference

open class BaseApplication : MultiDexApplication() {

    override fun onCreate() {
        super.onCreate()
        // Assigned only after super.onCreate, so reading instance before this point throws
        // UninitializedPropertyAccessException.
        instance = this
    }

    companion object {
        @Volatile
        lateinit var instance: Application

        @Volatile
        lateinit var weakTopActivity: WeakReference<Activity>

        @Volatile
        lateinit var weakTopRunningActivity: WeakReference<Activity>

        fun getTopActivity(): Activity? {
            // Throws if the reference was never assigned, and returns null once the activity has
            // been garbage-collected.
            return weakTopActivity.get()
        }

        fun getTopRunningActivity(): Activity? {
            // Behaves like getTopActivity, but reads the running-activity reference.
            return weakTopRunningActivity.get()
        }
    }

}
