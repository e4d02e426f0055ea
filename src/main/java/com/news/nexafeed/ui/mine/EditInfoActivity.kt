/*
 * Shows the signed-in user's profile fields and sends each tap to an editor screen or bottom
 * sheet, depending on per-field edit-status flags in the loaded LoginData.ListBean. onResume asks
 * MineViewModel to reload the user, and its observer caches the response under "user_info", stores
 * it in loginData and repaints the rows. Gender, birthday and area changes go through
 * MineEditViewModel.postEditInfo, and editLiveDta returns the updated record, which is cached and
 * redrawn the same way. For area, the tap only requests the option list, and the edit-status check
 * runs when areaLiveDta emits.
 */
package com.news.nexafeed.ui.mine

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bytedance.sdk.demo.base.utils.setOnDebouncedClickListener
import com.news.nexafeed.R
import com.news.nexafeed.base.BaseVMActivity
import com.news.nexafeed.databinding.ActivityEditInfoBinding
import com.news.nexafeed.entry.LoginData
import com.news.nexafeed.ui.mine.dialog.EditAreaSheetDialog
import com.news.nexafeed.ui.mine.dialog.EditBirthdaySheetDialog
import com.news.nexafeed.ui.mine.dialog.EditGenderSheetDialog
import com.news.nexafeed.utils.SpUtil
import com.news.nexafeed.widget.ToastUtil

class EditInfoActivity : BaseVMActivity<MineEditViewModel, ActivityEditInfoBinding>() {

    /**
     * A second, activity-scoped ViewModel beside the base class's viewModel, created on first use
     * and reused on every onResume reload.
     */
    private val userInfoVm: MineViewModel by lazy {
        ViewModelProvider(this)[MineViewModel::class.java]
    }

    /**
     * Stays null until the first successful load; every click handler and the area observer branch
     * on it.
     */
    private var loginData: LoginData.ListBean? = null

    override fun initView(savedInstanceState: Bundle?) {
        initTitleBar()
        initClickListeners()

    }

    private fun initClickListeners() {
        // Until the user info has loaded, the avatar, name and intro editors open without a check
        mBinding.ivAvatar.setOnDebouncedClickListener {
            loginData?.let {
                if (it.avatarEditStatus) {
                    startActivity(
                        Intent(
                            this,
                            EditAvatarActivity::class.java
                        )
                    )
                } else {
                    showToast(getString(R.string.edit_info_limit_tip))
                }
            } ?: startActivity(
                Intent(
                    this,
                    EditAvatarActivity::class.java
                )
            )
        }
        mBinding.tvChangeAvatar.setOnDebouncedClickListener {
            loginData?.let {
                if (it.avatarEditStatus) {
                    startActivity(
                        Intent(
                            this,
                            EditAvatarActivity::class.java
                        )
                    )
                } else {
                    showToast(getString(R.string.edit_info_limit_tip))
                }
            } ?: startActivity(Intent(this, EditAvatarActivity::class.java))
        }
        mBinding.itemUsername.setOnDebouncedClickListener {
            loginData?.let {
                if (it.nicknameEditStatus) {
                    startActivity(
                        Intent(
                            this,
                            EditNameActivity::class.java
                        ).apply {
                            // The current nickname goes along so the editor can show it; the same
                            // pattern passes desc to the intro editor below.
                            putExtras(bundleOf("nickname" to loginData?.nickname))
                        })
                } else {
                    showToast(getString(R.string.edit_info_limit_tip))
                }
            } ?: startActivity(
                Intent(
                    this,
                    EditNameActivity::class.java
                )
            )
        }
        mBinding.itemIntroduction.setOnDebouncedClickListener {
            loginData?.let {
                if (it.descEditStatus) {
                    startActivity(
                        Intent(
                            this,
                            EditIntroActivity::class.java
                        ).apply {
                            putExtras(bundleOf("describe" to loginData?.desc))
                        })
                } else {
                    showToast(getString(R.string.edit_info_limit_tip))
                }
            } ?: startActivity(
                Intent(
                    this,
                    EditIntroActivity::class.java
                )
            )
        }
        // Unlike avatar, name and intro, a tap on gender or birthday does nothing while loginData
        // is still null.
        mBinding.itemGender.setOnDebouncedClickListener {
            loginData?.let {
                if (it.genderEditStatus) {
                    // The sheet hands back a type and value, which are posted at once; the saved
                    // record comes back through editLiveDta, not from this callback.
                    EditGenderSheetDialog(loginData?.gender) { type, data ->
                        viewModel?.postEditInfo(this@EditInfoActivity, type, data)
                    }.show(supportFragmentManager)
                } else {
                    showToast(getString(R.string.edit_info_limit_tip))
                }
            }
        }
        mBinding.itemLocation.setOnDebouncedClickListener {
            // No permission check here, so every tap fetches the area list; the areaEditStatus
            // check happens in the areaLiveDta observer.
            viewModel?.getEditArea(this@EditInfoActivity)
        }
        mBinding.itemBirthday.setOnDebouncedClickListener {
            loginData?.let {
                if (it.birthdayEditStatus) {
                    EditBirthdaySheetDialog(loginData?.birthday) { type, data ->
                        viewModel?.postEditInfo(this@EditInfoActivity, type, data)
                    }.show(supportFragmentManager)
                } else {
                    showToast(getString(R.string.edit_info_limit_tip))
                }
            }
        }
    }

    override fun initData() {
    }

    override fun initObserve() {
        userInfoVm.loginDataLiveDta.observe(this) {
            // A response with a nonzero code or null data is ignored, so the previous loginData
            // and the shown values stay as they were.
            if (it != null && it.code == 0 && it.data != null) {
                SpUtil.saveEntity(this, "user_info", it)
                it.data.let { item ->
                    loginData = item
                    initLoginView(item)
                }
            }
        }
        viewModel?.areaLiveDta?.observe(this) { list ->
            if (loginData?.areaEditStatus == true) {
                if (!list.isNullOrEmpty()) {
                    EditAreaSheetDialog(loginData?.area, list) { type, data ->
                        viewModel?.postEditInfo(this@EditInfoActivity, type, data)
                    }.show(supportFragmentManager)
                }
            } else {
                showToast(getString(R.string.edit_info_limit_tip))
            }
        }

        viewModel?.editLiveDta?.observe(this) {
            if (it != null) {
                // The edited record is wrapped in a LoginData with code 0, so the cache under
                // "user_info" has the same shape as the full response saved on load.
                SpUtil.saveEntity(this, "user_info", LoginData().apply {
                    code = 0
                    data = it
                })
                loginData = it
                initLoginView(it)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume refreshes the rows after returning from the avatar, name or
        // intro editors, which report no result to this screen directly.
        userInfoVm.getLoginData()
    }

    private fun initLoginView(item: LoginData.ListBean) {
        mBinding.ivAvatar.let {
            Glide.with(this).load(item.avatar).into(it)
        }
        mBinding.itemUsername.rightText = item.nickname
        mBinding.itemIntroduction.rightText = item.desc
        // Only gender codes 1 and 2 get a label; any other value, for example 0, shows an empty
        // row.
        mBinding.itemGender.rightText = (
            if (item.gender == 1) "男" else if (item.gender == 2) "女" else ""
        )
        mBinding.itemBirthday.rightText = item.birthday
        mBinding.itemLocation.rightText = item.area
    }

    /**
     * With no status given, the toast uses FAILURE, which fits the edit-limit messages shown
     * through this method.
     */
    fun showToast(msg: String, status: ToastUtil.Status = ToastUtil.Status.FAILURE) {
        ToastUtil.showToast(status, msg)
    }

    private fun initTitleBar() {

    }

}
