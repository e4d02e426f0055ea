/*
 * A bottom sheet with cancel and confirm buttons; confirm calls onSubmit with an empty column and
 * an empty value, then closes the sheet.
 */
package com.news.nexafeed.ui.mine.dialog

import android.os.Bundle

import com.news.nexafeed.base.BaseSheetDialogFragment
import com.news.nexafeed.databinding.DialogEditSheetBinding

class EditSheetDialog(
                      val onSubmit: ((column: String, value: String) -> Unit)? = null
) : BaseSheetDialogFragment<DialogEditSheetBinding>() {

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        // Cancel closes the sheet without calling onSubmit.
        mBinding.btnCancel.setOnClickListener { dismiss() }
        mBinding.btnConfirm.setOnClickListener {
            onSubmit?.invoke("","")
            dismiss()
        }
    }

    companion object {
        const val TAG = "EditSheetDialog"
    }
}
