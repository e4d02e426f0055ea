/*
 * Shows a single-column gender picker in a bottom sheet. The picker's listener stores the chosen
 * row in nowIndex, and confirm maps that row to a code and passes it as "gender" to onSubmit.
 */
package com.news.nexafeed.ui.mine.dialog

import android.os.Bundle
import android.widget.FrameLayout

import com.news.nexafeed.base.BaseSheetDialogFragment
import com.news.nexafeed.databinding.DialogEditSheetGenderBinding
import com.news.nexafeed.utils.LogUtil
import com.weigan.loopview.picker.SingleColumnPicker

class EditGenderSheetDialog(private val defaultData: Int?,
                            private val onSubmit: ((column: String, value: String) -> Unit)? = null
) : BaseSheetDialogFragment<DialogEditSheetGenderBinding>() {

    /**
     * Starts at the row the picker shows for the default gender (2 gives row 1, else row 0) until
     * the picker reports a selection.
     */
    private var nowIndex = if (defaultData == 2) 1 else 0
    private val genderList by lazy {
        listOf("男", "女")
    }


    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        mBinding.btnCancel.setOnClickListener { dismiss() }
        mBinding.btnConfirm.setOnClickListener {
            // Row 0 gives "1" and row 1 gives "2", so a default of 2 left unchanged is sent back
            // as "2"; any other row gives "0".
            onSubmit?.invoke("gender", if (nowIndex == 0) "1" else if (nowIndex == 1) "2" else "0")
            dismiss()
        }

        initSingleColumnPicker()
    }

    private fun initSingleColumnPicker() {
        mBinding.pickerFr.addView(context?.let {

            SingleColumnPicker(it).apply {
                // Fills the parent's width and wraps the content's height.
                layoutParams = FrameLayout.LayoutParams(-1, -2)
                setData(defaultData, genderList)
                setOnValueSelectedListener { index, value ->
                    LogUtil.d("SinglePicker 选择: $index, $value")
                    nowIndex = index
                }

            }
        })
    }
}
