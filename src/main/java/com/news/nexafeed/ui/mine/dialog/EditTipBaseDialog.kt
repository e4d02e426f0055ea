/*
 * Shows a two-button tip dialog with the given message; each button runs its optional callback,
 * then dismisses the dialog.
 */
package com.news.nexafeed.ui.mine.dialog

import android.content.Context
import com.news.nexafeed.base.BaseVbDialog
import com.news.nexafeed.databinding.DialogEditTipBinding

class EditTipBaseDialog(context: Context, private val message: String,private val onCancel: (()->Unit)?=null, private val onSubmit:  (() -> Unit)? = null)
    : BaseVbDialog<DialogEditTipBinding>(context) {

    override fun initEvents() {
        super.initEvents()
        // If mViewBinding is null here, the message and both click handlers are silently left
        // unset.
        mViewBinding?.tvDialogMessage?.text = message
        mViewBinding?.btnCancel?.setOnClickListener {
            onCancel?.invoke()

            dismiss()
        }
        mViewBinding?.btnSubmit?.setOnClickListener {
            onSubmit?.invoke()
            dismiss()
        }
    }
}
