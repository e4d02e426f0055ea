/*
 * Lets the user pick one avatar from a three-column grid and submit it. initData asks the view
 * model for avatars, and the observer loads them into the adapter. Taps track a single selected
 * index, and submit posts that item's avatarId as the "avatar" field. An edit result then closes
 * the screen.
 */
package com.news.nexafeed.ui.mine

import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.news.nexafeed.base.BaseVMActivity
import com.news.nexafeed.databinding.ActivityEditAvatarBinding
import com.news.nexafeed.entry.LoginData
import com.news.nexafeed.ui.mine.adapter.AvatarAdapter
import com.news.nexafeed.ui.mine.bean.MineAvatarBean

class EditAvatarActivity : BaseVMActivity<MineEditViewModel, ActivityEditAvatarBinding>() {

    private lateinit var avatarAdapter: AvatarAdapter
    /**
     * Index of the highlighted item, or -1 while none is chosen; submit does nothing at -1.
     */
    private var selectedAvatarPosition = -1

    override fun initView(savedInstanceState: Bundle?) {
        initTitleBar()
        initRecyclerView()
        initClickListeners()
    }

    private fun initTitleBar() {
    }

    private fun initRecyclerView() {
        avatarAdapter = AvatarAdapter(mutableListOf())
        mBinding.rvAvatars.apply {
            layoutManager = GridLayoutManager(this@EditAvatarActivity, 3)
            adapter = avatarAdapter
        }
    }

    private fun initClickListeners() {
        // The tapped item is marked before the previous one is cleared, so tapping the selected
        // item again keeps it selected. For example, with 2 selected, tapping 5 sets 5 true, sets
        // 2 false and stores 5.
        avatarAdapter.setOnItemClickListener { adapter, view, position ->
            val avatarBena = adapter.data[position] as MineAvatarBean
            avatarBena.isSelected = true
            avatarAdapter.setData(position, avatarBena)
            // 取消之前选中的头像
            // 这里需要更新Adapter中对应项的状态
            if (selectedAvatarPosition != -1 && selectedAvatarPosition != position) {
                val avatarBena =
                    adapter.data[selectedAvatarPosition] as MineAvatarBean
                avatarBena.isSelected = false
                avatarAdapter.setData(selectedAvatarPosition, avatarBena)
            }
            // 更新当前选中的位置
            selectedAvatarPosition = position

        }

        mBinding.btnSubmit.setOnClickListener {
            if (selectedAvatarPosition != -1) {
                // Skips an index beyond the current list, since setList can replace the data
                // without resetting the selection.
                if (avatarAdapter.data.size > selectedAvatarPosition) {
                    viewModel?.postEditInfo(this, "avatar", (avatarAdapter.data[selectedAvatarPosition] as MineAvatarBean).avatarId)

                }
            }
        }
    }

    override fun initObserve() {
        super.initObserve()
        viewModel?.avatarsLiveDta?.observe(this) {
            val list = it as List<MineAvatarBean>
            avatarAdapter.setList(list)
        }
        // Any edit result closes the activity.
        viewModel?.editLiveDta?.observe(this) {
            it as LoginData.ListBean
            finish()
        }
    }

    override fun initData() {
        viewModel?.getEditAvatars(this)
    }

    override fun getContainerRootView(): ViewGroup {
       return mBinding.editAvatarFr
    }
}
