/*
 * Asks the user to confirm the unbind. The confirm button dismisses the dialog and then calls
 * IUnbindCallback.unbind. The close and cancel buttons only dismiss it.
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
import com.news.nexafeed.utils.UIUtils

class ConfirmUnbindAliPayDialog(
    val activity: Activity,
    val callback: IUnbindCallback
) : Dialog(activity, R.style.dalog_CenterDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        // Outside taps do not dismiss, so a button or the back key is needed.
        setCanceledOnTouchOutside(false)
        setContentView(R.layout.dialog_confirm_unbind_ali_pay)
        findViewById<View>(R.id.dx_b_yes)?.setOnClickListener {
            dismiss()
            callback.unbind()
        }
        findViewById<View>(R.id.right_close).setOnClickListener { dismiss() }
        findViewById<View>(R.id.dx_b_cancel).setOnClickListener {
            dismiss()
        }
    }

    override fun show() {
        super.show()
        window?.apply {
            // With MATCH_PARENT width, 52 dp of decor padding on each side insets the content from
            // the screen edges.
            decorView.setPadding(UIUtils.dp2px(context, 52f), 0, UIUtils.dp2px(context, 52f), 0)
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
     * Supplied by the caller through the constructor. Its single method runs only after the
     * confirm button is tapped.
     */
    interface IUnbindCallback {
        fun unbind()
    }

}
