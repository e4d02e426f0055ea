/*
 * Confirms a finished check-in by showing the awarded coin count. The action button closes the
 * dialog and opens NewWebActivity, while the close icon only dismisses it.
 */
package com.news.nexafeed.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView

import com.news.nexafeed.R
import com.news.nexafeed.ui.activity.NewWebActivity
import com.news.nexafeed.utils.TTAdShowUtils

class CheckSuccessDialog(
    val activity: Activity,
    val coin: Int
) : Dialog(activity, R.style.dalog_CenterDialog) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_check_success)
        // Outside taps do not close it, so only the two buttons or back dismiss it.
        setCanceledOnTouchOutside(false)
        findViewById<View>(R.id.iv_unlock_close)?.setOnClickListener {
            dismiss()
        }
        // Set in onCreate after setContentView, since the view exists only once the layout is
        // inflated.
        findViewById<TextView>(R.id.check_in_text_points)?.text = coin.toString()
        findViewById<View>(R.id.tvToWatchAD)?.setOnClickListener {
            dismiss()
            NewWebActivity.openNewWebActivity(context)
        }

    }

    override fun show() {
        super.show()
        window?.apply {
            decorView.setPadding(0, 0, 0, 0)
            setGravity(Gravity.CENTER)
            val lp = attributes
            if (lp != null) {
                lp.width = WindowManager.LayoutParams.MATCH_PARENT
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT
                window?.setAttributes(lp)
            }
        }

    }

    /**
     * Runs when the dialog's window detaches, such as after dismiss, so the cleanup call follows
     * every close path.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        TTAdShowUtils.getInstance().destoryComExpressAd()
    }
}
