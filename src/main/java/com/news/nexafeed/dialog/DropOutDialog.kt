/*
 * Shows a centered, untitled modal whose layout is inflated in onCreate, with outside taps
 * ignored. It releases the shared express ad when its view leaves the window. show() lets Dialog
 * create and display the window first, then widens it to full screen width with height following
 * the content.
 */
package com.news.nexafeed.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import com.news.nexafeed.R
import com.news.nexafeed.utils.TTAdShowUtils

class DropOutDialog(val activity: Activity, val time: Log) :
    Dialog(activity, R.style.dalog_CenterDialog) {
    private val dropText by lazy { findViewById<TextView>(R.id.dropdown_text) }
    private val tvToWatchAD by lazy { findViewById<ViewGroup>(R.id.tvToWatchAD) }
    private val tvToWatchCancel by lazy { findViewById<TextView>(R.id.tvToWatchCancel) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_drop_out)
        setCanceledOnTouchOutside(false)

    }

    override fun show() {
        super.show()
        // Zeroing the decor view padding removes the default inset, so the MATCH_PARENT width
        // below reaches the screen edges.
        window?.let { window ->
            window.decorView.setPadding(0, 0, 0, 0)
            window.setGravity(Gravity.CENTER)
            window.attributes?.let { params ->
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                this.window?.attributes = params
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // This hangs on detaching rather than on dismiss, so the ad is released however the dialog
        // window goes away.
        TTAdShowUtils.getInstance().destoryComExpressAd()
    }
}
