/*
 * Runs a main-thread loop that, while the app is in the foreground, reports a heartbeat
 * attribution event every 5 seconds. startService waits one second on the main looper before
 * starting the service, and logs and drops any exception from that start. onCreate and
 * onStartCommand each post the same Runnable to the service's main-thread handler, and onDestroy
 * removes it. The Runnable posts itself again only after the foreground check passes, so the loop
 * ends the first time the app is found in the background.
 */
package com.news.nexafeed.heartbeat

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import com.news.nexafeed.App
import com.news.nexafeed.adtracking.AttributionEventUtils
import com.news.nexafeed.adtracking.AttributionManager
import com.news.nexafeed.adtracking.AttributionType
import com.news.nexafeed.utils.LogUtil
import com.news.nexafeed.utils.SpUtil

class HeartbeatService : Service() {

    companion object {
        fun startService(context: Context) {
            // A new Handler is made on each call, and the posted lambda holds the context until it
            // runs.
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed(Runnable {
                try {
                    context.startService(Intent(context, HeartbeatService::class.java))
                } catch (e: Exception) {
                    LogUtil.e("心跳服务启动失败")
                }
            }, 1000)
        }
    }

    private val handler = Handler(Looper.getMainLooper())
    private val heartbeatRunnable = object : Runnable {
        override fun run() {
            // 确保 APP 在前台
            if (App.isAppInForeground()) {
                sendHeartbeat()
                // Posting this same instance again lets removeCallbacks in onDestroy and
                // onStartCommand cancel the pending run.
                handler.postDelayed(this, 5000) // 5秒后再次执行
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        handler.post(heartbeatRunnable)
    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacks(heartbeatRunnable)
    }

    private fun sendHeartbeat() {
        // An unset preference reads as the default 0 and is treated like a stored 0, so no event
        // is sent until a nonzero value is written.
        if (SpUtil.getPrefInt(
                App.getAppContext(),
                "KeyFirst",
                0
            ) != 0
        ) {
            LogUtil.i("心跳事件上报 -> ${System.currentTimeMillis()}")
            AttributionManager.trackEvent(
                AttributionType.LOG,
                AttributionEventUtils.log("HeartbeatTracking")
            )
        } else {
            // 未同意授权
            LogUtil.e("未同意授权!")
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A start while the service lives on restarts the loop, which stops once the app is in
        // the background; a restart by the system recreates the service, and onCreate starts it.
        handler.removeCallbacks(heartbeatRunnable)
        handler.post(heartbeatRunnable)
        return START_STICKY // 服务被系统终止后会自动重启
    }
}
