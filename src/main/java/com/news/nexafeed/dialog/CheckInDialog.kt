/*
 * Shows the check-in prompt for a given coin amount. Closing the dialog or tapping the action
 * saves the current date under KeyCheckIn. The action also reports a task through
 * ConfigurationUtils. On success, this dialog is replaced by a CheckSuccessDialog that shows the
 * coin count the report returned.
 */
package com.news.nexafeed.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager

import com.news.nexafeed.R
import com.news.nexafeed.util.StringFormat
import com.news.nexafeed.utils.ConfigurationUtils
import com.news.nexafeed.utils.DoubleClickUtil
import com.news.nexafeed.utils.SpUtil
import com.news.nexafeed.utils.TTAdShowUtils

class CheckInDialog(
    val activity: Activity,
    private val coin: Int
) : Dialog(activity, R.style.dalog_CenterDialog) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before setContentView, or the framework throws.
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_check_in)
        setCanceledOnTouchOutside(false)
        // Read once in onCreate and shared by both click listeners.
        val currentDate = StringFormat.getCurrentDate()
        findViewById<View>(R.id.iv_unlock_close)?.setOnClickListener {
            SpUtil.saveEntity(activity, "KeyCheckIn", currentDate)
            dismiss()
        }

        findViewById<View>(R.id.tvToWatchAD)?.setOnClickListener {
            if (DoubleClickUtil.isCanClick()) {
                // The date is saved before the report starts, so it stays saved even when onFail
                // runs.
                SpUtil.saveEntity(activity, "KeyCheckIn", currentDate)
                ConfigurationUtils.taskReport(
                    2,
                    coin,
                    0,
                    null,
                    0,
                    object : ConfigurationUtils.TaskReportCallBack {
                        override fun onSuccess(task_type: Int, coin_num: Int) {
                            dismiss()
                            // Uses coin_num from the callback, not the coin passed to this dialog.
                            CheckSuccessDialog(activity, coin_num).show()
                        }

                        override fun onFail(msg: String?) {
                            dismiss()
                        }
                    }
                )
            }
        }

    }

    override fun show() {
        super.show()
        window?.apply {
            // Zero padding together with MATCH_PARENT width lets the content span the full window
            // width.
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

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        TTAdShowUtils.getInstance().destoryComExpressAd()
    }
}
