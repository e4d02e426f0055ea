/*
 * Asks the user to continue reading through two buttons. Confirm first dismisses, then checks
 * SpUtil for a LoginData stored under "user_info". If none is stored it opens OneLoginActivity,
 * otherwise it opens NewWebActivity. Cancel just dismisses. show() makes the window full width,
 * and detaching destroys the express ad through TTAdShowUtils.
 */
package com.news.nexafeed.dialog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.news.nexafeed.R
import com.news.nexafeed.entry.LoginData
import com.news.nexafeed.ui.activity.NewWebActivity
import com.news.nexafeed.ui.activity.OneLoginActivity
import com.news.nexafeed.utils.SpUtil
import com.news.nexafeed.utils.TTAdShowUtils

class ReadTimeDialog(val activity: Context) :
    Dialog(activity, R.style.dalog_CenterDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_read_time)
        setCanceledOnTouchOutside(false)
        findViewById<TextView?>(R.id.tvToWatchAD)?.setOnClickListener {
            dismiss()
            // A null result, meaning no saved user_info entity, sends the user to the login screen
            // before any web content.
            if (SpUtil.getEntity(context, "user_info", LoginData::class.java) == null) {
                val intent = Intent(context, OneLoginActivity::class.java)
                context.startActivity(intent)
            } else {
                // A logged-in user goes straight to the web page.
                NewWebActivity.openNewWebActivity(context)
            }
        }
        findViewById<TextView?>(R.id.tvToWatchCancel)?.setOnClickListener {
           dismiss()
        }
    }

    override fun show() {
        super.show()
        // Zero padding and MATCH_PARENT width span the screen width, and the height wraps the
        // content.
        window?.let {
            it.decorView.setPadding(0, 0, 0, 0)
            it.setGravity(Gravity.CENTER)
            val layoutParams = it.attributes
            if (layoutParams != null) {
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT // 宽度撑满
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
                window?.attributes = layoutParams
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Runs on every detach, so each dismissal releases the express ad.
        TTAdShowUtils.getInstance().destoryComExpressAd()
    }
}
