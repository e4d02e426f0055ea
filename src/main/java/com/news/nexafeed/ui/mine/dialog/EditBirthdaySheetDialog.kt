/*
 * Shows a year, month and day picker in a bottom sheet, starting from defaultData. On confirm it
 * passes "birthday" and the last date the picker reported to onSubmit.
 */
package com.news.nexafeed.ui.mine.dialog

import android.os.Bundle

import com.news.nexafeed.base.BaseSheetDialogFragment
import com.news.nexafeed.databinding.DialogEditSheetGenderBinding
import com.news.nexafeed.utils.LogUtil
import com.weigan.loopview.picker.NewDateDataAdapter
import com.weigan.loopview.picker.TripleColumnPicker

class EditBirthdaySheetDialog(private val defaultData: String?,
                              private val onSubmit: ((column: String, value: String) -> Unit)? = null
) : BaseSheetDialogFragment<DialogEditSheetGenderBinding>() {

    /**
     * Starts at the default date that the picker shows until the picker reports a selection.
     */
    private var nowDate = defaultData ?: ""

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        mBinding.btnCancel.setOnClickListener { dismiss() }
        mBinding.btnConfirm.setOnClickListener {
            // If the picker has not reported a date, this sends the default, or an empty string
            // when none was given.
            onSubmit?.invoke("birthday",nowDate)
            dismiss()
        }

        initSingleColumnPicker()
    }

    private fun initSingleColumnPicker() {
        mBinding.pickerFr.addView(context?.let {

            TripleColumnPicker(it).apply {
                NewDateDataAdapter.createBirthday(this.context, defaultData).bindToPicker(this) { year, month, day ->
                    LogUtil.e("EditBirthdaySheetDialog:year:${year},moth:${month},day:${day}")
                    // Joins the three values with dashes as they arrive, so 1990, 5 and 3 give
                    // "1990-5-3" unless the picker already supplies padded values.
                    nowDate = "${year}-${month}-${day}"
                }
            }
        })
    }
}
