/*
 * A label-and-value row whose value shows a grey placeholder until a non-empty value is set. The
 * binding inflates into this view on first access, and the init block fills the label and
 * placeholder from XML attributes.
 */
package com.news.nexafeed.ui.mine.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.news.nexafeed.R
import com.news.nexafeed.databinding.LayoutEditInfoItemBinding

class EditInfoItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: LayoutEditInfoItemBinding by lazy {
        LayoutEditInfoItemBinding.inflate(LayoutInflater.from(context), this, true)
    }

    var leftText: String? = null
        set(value) {
            field = value
            binding.tvItemLabel.text = value
        }
    var rightText: String? = null
        set(value) {
            field = value
            // Setting null or empty calls the rightDefaultStr setter with null, so the row shows
            // the pending string in grey, not the XML default.
            if (value.isNullOrEmpty()) {
                rightDefaultStr = null
            } else {
                binding.tvItemValue.text = value
                binding.tvItemValue.setTextColor(context.getColor(R.color.black))
            }
        }

    private var rightDefaultStr: String? = null
        set(value) {
            field = value
            binding.tvItemValue.text = value ?: context.getString(R.string.edit_info_default_value_pending)
            binding.tvItemValue.setTextColor(context.getColor(R.color.c_BBBBBB))
        }

    init {
        attrs?.let {
            val ta = context.obtainStyledAttributes(attrs, R.styleable.EditInfoItemView, 0, 0)
            // Indices 0 and 1 follow the attribute order in the EditInfoItemView styleable.
            leftText = ta.getString(0)
            rightDefaultStr = ta.getString(1)
            ta.recycle()
        }
    }
}
