/*
 * Shows a two-column province and city picker in a bottom sheet and reports the chosen ids.
 * Choosing a province refills the city column with that province's cities. The selection listener
 * keeps firstPid and secondCid matched to the wheels, and confirm sends them as column "area" with
 * the value "pid,cid".
 */
package com.news.nexafeed.ui.mine.dialog

import android.os.Bundle

import com.news.nexafeed.base.BaseSheetDialogFragment
import com.news.nexafeed.databinding.DialogEditSheetGenderBinding
import com.news.nexafeed.ui.mine.bean.MineAreaBean
import com.news.nexafeed.utils.LogUtil
import com.weigan.loopview.picker.DoubleColumnPicker

class EditAreaSheetDialog(private val defaultData: String?, var data: List<MineAreaBean>,
                              val onSubmit: ((column: String, value: String) -> Unit)? = null
) : BaseSheetDialogFragment<DialogEditSheetGenderBinding>() {

    private var firstPid = ""
    private var secondCid = ""

    /**
     * Province row to preselect; it stays -1 when no default is given or when the default province
     * is not in the list.
     */
    private var firstIndex = -1
    private var cityName = ""

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Needs data and its first province's cities to be non-empty; these first ids are what
        // confirm sends until the picker reports a selection.
        firstPid = data[0].id.toString()
        secondCid = data[0].cities[0].id.toString()

        mBinding.btnCancel.setOnClickListener { dismiss() }
        mBinding.btnConfirm.setOnClickListener {
            onSubmit?.invoke("area","${firstPid},${secondCid}")
            dismiss()
        }

        initSingleColumnPicker()
    }

    private fun initSingleColumnPicker() {
        mBinding.pickerFr.addView(context?.let {

            DoubleColumnPicker(it).apply {
                val dataList =  ArrayList<String>()
                val dataList2 =  ArrayList<String>()
                data.forEach {
                    dataList.add(it.province)
                }
                // The city column starts with the first province's cities, even when the default
                // names another province.
                data[0].cities.forEach {
                    dataList2.add(it.city)
                }

                // default value is "province city"
                if (defaultData != null && defaultData.split(" ").size == 2) {
                    val values = defaultData.split(" ")

                    firstIndex = dataList.indexOf(values[0])
                    cityName = values[1]
                }

                setData(dataList, dataList2)
                setLinkageMode(true, cityName) {
                    firstIndex, value ->
                    val cityList = ArrayList<String>()
                    // firstIndex here is the lambda's own parameter, not the field.
                    data[firstIndex].cities.forEach {
                        cityList.add(it.city)
                    }
                    cityList
                }

                setOnValuesSelectedListener { firstIndex, secondIndex, value, value2 ->
                    LogUtil.d("SinglePicker 选择: $firstIndex,$secondIndex,$value, $value2")
                    // Indices are checked against data first, so an out-of-range report keeps the
                    // previous ids.
                    if (firstIndex < data.size) {
                        firstPid = data[firstIndex].id.toString()

                        if (secondIndex < data[firstIndex].cities.size) {
                            secondCid = data[firstIndex].cities[secondIndex].id.toString()
                        }
                    }
                }
                setDoubleSelected(firstIndex, 0)

            }
        })
    }
}
