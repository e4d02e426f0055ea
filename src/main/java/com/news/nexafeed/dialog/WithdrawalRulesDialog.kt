/*
 * Shows the withdrawal rules passed in as agreement in a scrollable text area. Both the confirm
 * and the close views dismiss the dialog. show() sizes the window to full width minus 43dp of
 * padding on each side and to 75% of the screen height.
 */
package com.news.nexafeed.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.bytedance.apm.common.utility.StringUtils
import com.news.nexafeed.R
import com.news.nexafeed.utils.UIUtils

class WithdrawalRulesDialog(
    val activity: Activity,
    val agreement: String?,
) : Dialog(activity, R.style.dalog_CenterDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        setCanceledOnTouchOutside(false)
        setContentView(R.layout.dialog_withdrawal_rules)
        // When agreement is null or empty, rule_1 keeps the text from the layout.
        if (!StringUtils.isEmpty(agreement)) {
            val rule1: TextView = findViewById(R.id.rule_1)
            // A scrolling movement method lets long rule text scroll inside the fixed-height
            // TextView.
            rule1.movementMethod = ScrollingMovementMethod.getInstance()
            rule1.text = agreement
        }
        findViewById<View?>(R.id.dx_b_yes)?.setOnClickListener {
            dismiss()
        }
        // Unlike dx_b_yes, this lookup is non-null, so right_close must exist in the layout.
        findViewById<View>(R.id.right_close).setOnClickListener {
            dismiss()
        }
    }

    override fun show() {
        super.show()
        window?.let {
            // The 43dp side padding insets the content from both edges even though the width is
            // MATCH_PARENT.
            it.decorView.setPadding(
                UIUtils.dp2px(context, 43f),
                0,
                UIUtils.dp2px(context, 43f),
                0
            )
            it.setGravity(Gravity.CENTER)
            val layoutParams = it.attributes
            if (layoutParams != null) {
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT // 宽度撑满
                // The height is a fixed fraction of the screen. For example, a 2000 px screen
                // gives 1500 px, whatever the text length.
                layoutParams.height = (UIUtils.getScreenHeight(activity) * 0.75).toInt()
                window?.attributes = layoutParams
            }
        }
    }

}
