/*
 * Shows a centered, untitled modal that compares two point amounts, each built from an HTML string
 * with its number in its own color. Dialog runs onCreate on the first show(). onCreate inflates
 * the layout, wires the buttons and fills the texts, and the show override then stretches the
 * window to full width. Callbacks stored by setListener are read only when a button is clicked.
 * The close icon dismisses and then calls the close callback, while the other two buttons only
 * dismiss.
 */
package com.news.nexafeed.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import com.news.nexafeed.R

class DoublePointsDialog(context: Context) :
    Dialog(context, R.style.dalog_CenterDialog) {

    private var adListener: View.OnClickListener? = null
    private var closeListener: View.OnClickListener? = null

    /**
     * Each lookup runs on first access, so none may be read before onCreate calls setContentView,
     * or null would be cached for good.
     */
    private val tvDontShow by lazy { findViewById<View>(R.id.tvDontShow) }
    private val tvIKnown by lazy { findViewById<View>(R.id.tvIKnown) }
    private val tvLeftPoints by lazy { findViewById<TextView>(R.id.tvLeftPoints) }
    private val tvRightPoints by lazy { findViewById<TextView>(R.id.tvRightPoints) }
    private val tvLeftDesc by lazy { findViewById<TextView>(R.id.tvLeftDesc) }
    private val tvRightDesc by lazy { findViewById<TextView>(R.id.tvRightDesc) }

    /**
     * Returns this so calls chain, e.g. DoublePointsDialog(ctx).setListener(a, b).show(); a null
     * argument skips that callback.
     */
    fun setListener(ad: View.OnClickListener?, close: View.OnClickListener?): DoublePointsDialog {
        adListener = ad
        closeListener = close
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The title feature must be requested before setContentView, since window features cannot
        // change once content is added.
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_double_points)
        setCanceledOnTouchOutside(false)

        findViewById<View>(R.id.iv_unlock_close)?.setOnClickListener {
            dismiss()
            closeListener?.onClick(it)
        }
        tvIKnown.setOnClickListener {
            dismiss()
        }
        tvDontShow.setOnClickListener {
            dismiss()
        }
        // Only the " 500 " span gets the color, so the text reads 约 500 积分 with the number set
        // apart.
        val contentLeft = "约<font color='#E63946' style='font-size:13dp;'> 500 </font>积分"
        tvLeftPoints.setText(Html.fromHtml(contentLeft))
        val contentRight = "约<font color='#FFF5BF' style='font-size:13dp;'> 500 </font>积分"
        tvRightPoints.setText(Html.fromHtml(contentRight))
    }

    override fun show() {
        super.show()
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
}
