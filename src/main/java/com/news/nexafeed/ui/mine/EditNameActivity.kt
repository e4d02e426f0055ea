/*
 * Edits the user's nickname. The field is pre-filled from the "nickname" extra, and typing updates
 * a counter and the title bar's right-button color. Tapping that button opens a confirmation
 * dialog whose submit sends the name through MineEditViewModel.postEditInfo under type "nickname".
 * An emission on editLiveDta, made only after a successful save, finishes the activity.
 */
package com.news.nexafeed.ui.mine

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import com.news.nexafeed.R
import com.news.nexafeed.base.BaseVMActivity
import com.news.nexafeed.databinding.ActivityEditNameBinding
import com.news.nexafeed.ui.mine.dialog.EditTipBaseDialog
import com.news.nexafeed.widget.ToastUtil

class EditNameActivity: BaseVMActivity<MineEditViewModel,ActivityEditNameBinding>() {
    /**
     * Fills only the second number of the counter string.
     */
    private val MAX_NAME_LENGTH = 10

    override fun initView(savedInstanceState: Bundle?) {
        initTitleBar()
        initInputListener()
        // Get nickname from intent and pre-fill it
        intent?.extras?.getString("nickname")?.let { nickname ->
            mBinding.etNameInput.setText(nickname)
            mBinding.etNameInput.setSelection(nickname.length) // Move cursor to the end
        }
    }

    private fun initTitleBar() {
        mBinding.titleBar.rightClickListener = android.view.View.OnClickListener {
            val newName = mBinding.etNameInput.text.toString()
            if (newName.isNotEmpty()) {
                showEditTipBaseDialog(newName)
            } else {
                ToastUtil.showToast(ToastUtil.Status.FAILURE, getString(R.string.edit_is_empty))
            }
        }
    }

    private fun initInputListener() {
        // Sets the counter to zero before any text arrives; the prefill in initView then replaces
        // it through the watcher registered below.
        updateWordCount(0)
        mBinding.etNameInput.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateWordCount(s?.length ?: 0)
            }
            override fun afterTextChanged(s: Editable?) {
                val length = s?.length ?: 0
                // One color is used while the field has any text, and the other when it is empty.
                mBinding.titleBar.rightTextcolor = if(length != 0) Color.parseColor("#E63946") else Color.parseColor("#999999")
            }
        })
    }

    private fun updateWordCount(currentLength: Int) {
        mBinding.tvWordCount.text = getString(R.string.edit_name_word_count_format, currentLength, MAX_NAME_LENGTH)
    }

    override fun initObserve() {
        super.initObserve()
        viewModel?.editLiveDta?.observe(this) { _ ->
            finish()
        }
    }

    override fun initData() {
    }

    /**
     * Nothing is sent until the dialog's onSubmit callback runs, and the name posted is the one
     * captured when the button was tapped.
     */
    private fun showEditTipBaseDialog(newName: String) {
        EditTipBaseDialog(this, getString(R.string.edit_tip_dialog_message), onSubmit = {
            viewModel?.postEditInfo(this, "nickname", newName)
        }).show()
    }
}
