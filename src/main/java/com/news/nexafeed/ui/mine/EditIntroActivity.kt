/*
 * Lets the user edit their profile intro. The field is pre-filled from the "describe" extra, and a
 * counter and the title bar's right-button color follow the typed length. Tapping that button
 * sends the text to MineEditViewModel.postEditInfo under type "desc". The screen closes only when
 * editLiveDta emits, which happens after a successful save; an empty field shows a failure toast
 * and sends nothing.
 */
package com.news.nexafeed.ui.mine

import android.graphics.Color
import android.os.Bundle
import com.news.nexafeed.R
import com.news.nexafeed.base.BaseVMActivity
import com.news.nexafeed.databinding.ActivityEditIntroBinding
import com.news.nexafeed.widget.ToastUtil

class EditIntroActivity : BaseVMActivity<MineEditViewModel,ActivityEditIntroBinding>() {

    /**
     * Used only as the second number in the counter text.
     */
    private val MAX_INTRO_LENGTH = 70

    override fun initView(savedInstanceState: Bundle?) {
        initTitleBar()
        initInputListener()

        // Runs after the watcher is attached, so setText fires onTextChanged and the counter and
        // button color match the pre-filled text, e.g. a 12-character intro shows 12.
        intent?.extras?.getString("describe")?.let { describe ->
            mBinding.etIntroInput.setText(describe)
            mBinding.etIntroInput.setSelection(describe.length)
        }
    }

    private fun initTitleBar() {
        mBinding.titleBar.rightClickListener = android.view.View.OnClickListener {
            val content = mBinding.etIntroInput.text.toString()
            if (content.isNotEmpty()) {
                viewModel?.postEditInfo(this, "desc", content)
            } else {
                ToastUtil.showToast(ToastUtil.Status.FAILURE, getString(R.string.edit_is_empty))
            }
        }
    }

    private fun initInputListener() {
        updateWordCount(0)
        mBinding.etIntroInput.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateWordCount(s?.length ?: 0)
            }
            override fun afterTextChanged(s: android.text.Editable?) {
                val length = s?.length ?: 0
                mBinding.titleBar.rightTextcolor = if(length != 0) Color.parseColor("#E63946") else Color.parseColor("#999999")
            }
        })
    }

    private fun updateWordCount(currentLength: Int) {
        mBinding.tvWordCount.text = getString(R.string.edit_intro_word_count_format, currentLength, MAX_INTRO_LENGTH)
    }

    override fun initObserve() {
        viewModel?.editLiveDta?.observe(this) { _ ->
            finish()
        }
    }

    override fun initData() {
    }
}
