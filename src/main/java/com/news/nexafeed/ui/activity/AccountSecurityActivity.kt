/*
 * Account-security settings screen: it reads login and binding state from SpUtil, shows it, and
 * sends taps to the login, phone-change, bind, unbind or account-destruction flows. Bind, unbind
 * and logout requests go to the view model, and their results come back through three LiveData
 * observed in initObserve, which update labels, stored values and toasts. The type code 1 stands
 * for the wechat row and 2 for the tiktok row; click handlers, showUnBingDialog and both bind
 * observers all share this code. The activity registers on the default EventBus in initView and
 * unregisters in onDestroy, and a BindEvenBusBean event makes it call getBindAccountData with that
 * event's type.
 */
package com.news.nexafeed.ui.activity

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bytedance.sdk.demo.base.utils.setOnDebouncedClickListener
import com.bytedance.sdk.demo.video.model.BaseEvenBusBean
import com.news.nexafeed.R
import com.news.nexafeed.base.BaseVMActivity
import com.news.nexafeed.databinding.ActivityAccountSecurityBinding
import com.news.nexafeed.databinding.AppTitlebarBinding
import com.news.nexafeed.entry.BindEvenBusBean
import com.news.nexafeed.ui.activity.model.AccountSecurityViewModel
import com.news.nexafeed.utils.DoubleClickUtil
import com.news.nexafeed.utils.SpUtil
import com.news.nexafeed.widget.LoadingDialogUtil
import com.news.nexafeed.widget.ToastUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AccountSecurityActivity : BaseVMActivity<AccountSecurityViewModel,ActivityAccountSecurityBinding>(){
    override fun initView(savedInstanceState: Bundle?) {
        // EventBus throws if a subscriber that is already registered registers again, so the check
        // keeps a repeated initView from crashing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // The title bar is an included layout, so it is bound on its own to reach its title and
        // back button.
        val headerBinding = AppTitlebarBinding.bind(mBinding.includeHeader.root)
        headerBinding.tvTitleText.text =  getString(R.string.setting_account_text)
        headerBinding.btnBack.setOnDebouncedClickListener {
            finish()
        }
        mBinding.settingPhoneView.setOnDebouncedClickListener {
            // Bound phone: offer to change it; otherwise go bind one
            if (SpUtil.isLogin()){
                // Only a logged-in user gets past here; a false phone-state flag ends in a failure
                // toast and nothing else.
                if (SpUtil.getUserPhoneState()){
                    // isLogin is already true at this point, so only the stored phone decides: a
                    // non-empty number opens the change-phone confirmation, an empty one opens
                    // UpdatePhoneActivity directly.
                    if (SpUtil.isLogin() && SpUtil.getUserPhone().isNotEmpty()){
                        showBingPhoneDialog()
                    }else{
                        startActivity(Intent(this, UpdatePhoneActivity::class.java))
                    }
                }else{
                    ToastUtil.showToast(ToastUtil.Status.FAILURE,getString(R.string.setting_phone_limit_phone_text))
                }
            }else{
                startActivity(Intent(this, OneLoginActivity::class.java))
            }

        }

        mBinding.settingDestroyAccountView.setOnDebouncedClickListener {
            showDialog()
        }

        // The wechat and tiktok labels are set once here, and after that only the bind and unbind
        // observers change them; the phone label is refreshed in onResume instead.
        val wechatBean = SpUtil.getUserWechat()
        if (wechatBean.isNullOrBlank()){
            mBinding.settingWechatTv.text = getString(R.string.setting_goto_bind_title)
        }else{
            mBinding.settingWechatTv.text = getString(R.string.bind_status_bound)
        }
        mBinding.settingWechatView.setOnDebouncedClickListener {
            if (SpUtil.isLogin()){
                // Checks run in order: the only-wechat-login case always ends in a toast, then the
                // state flag gates access, then the stored value picks the flow (empty goes to
                // bindAccount with type 1, anything else goes to the unbind confirmation).
                if (SpUtil.isOnlyWechatLogin()){
                    ToastUtil.showToast(ToastUtil.Status.FAILURE,getString(R.string.setting_wechat_limit_bind_text))
                }else if (SpUtil.getUserWechatState()){
                    val bindBean = SpUtil.getUserWechat()
                    if (bindBean.isEmpty()){
                        viewModel?.bindAccount(this, 1)
                    }else{
                        showUnBingDialog(1)
                    }
                }else{
                    ToastUtil.showToast(ToastUtil.Status.FAILURE,getString(R.string.setting_phone_limit_phone_text))
                }
            }else{
                startActivity(Intent(this, OneLoginActivity::class.java))
            }

        }

        val tiktokBean = SpUtil.getUserTiktok()
        if (tiktokBean.isNullOrBlank()){
            mBinding.settingTiktokTv.text = getString(R.string.setting_goto_bind_title)
        }else{
            mBinding.settingTiktokTv.text = getString(R.string.bind_status_bound)
        }
        mBinding.settingTiktokView.setOnDebouncedClickListener {
            if (SpUtil.isLogin()){
                // Same order as the wechat row but with type 2, and it shows the same limit string
                // as the wechat row.
                if (SpUtil.isOnlyTiktokLogin()){
                    ToastUtil.showToast(ToastUtil.Status.FAILURE,getString(R.string.setting_wechat_limit_bind_text))
                }else if (SpUtil.getUserTiktokState()){
                    val bindBean = SpUtil.getUserTiktok()
                    if (bindBean.isEmpty()){
                        viewModel?.bindAccount(this, 2)
                    }else{
                        showUnBingDialog(2)
                    }
                }else{
                    ToastUtil.showToast(ToastUtil.Status.FAILURE,getString(R.string.setting_phone_limit_phone_text))
                }
            }else{
                startActivity(Intent(this, OneLoginActivity::class.java))
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in initView so the bus drops its reference to this finished
        // activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so a number changed in UpdatePhoneActivity shows up on return; for
        // example, a blank stored phone shows the go-bind text and "13800000000" is shown as is.
        mBinding.settingPhoneNumberTv.text = if (SpUtil.getUserPhone().isNullOrBlank()){
            getString(R.string.setting_goto_bind_title)
        }else{
            SpUtil.getUserPhone()
        }


    }
    override fun initData() {

    }

    override fun initObserve() {
        // The loading dialog is closed on every result; only a non-null result with code 0 counts
        // as success, and a null or any other code gives a failure toast while the screen stays
        // open.
        viewModel?.loginDataLiveDta?.observe(this) {
            LoadingDialogUtil.getInstance().closeLoadingDialog()
            if (it!=null&& it.code==0){
                //重新更新用户信息退出登录
                SpUtil.saveEntity(this, "user_info", null)
                val intent = Intent(this, MainActivity::class.java)
                intent.putExtra("id", 0)
                startActivity(intent)
                EventBus.getDefault().post(BaseEvenBusBean(type = 7))
                finish()
            }else{
                ToastUtil.showToast(ToastUtil.Status.FAILURE,getString(R.string.setting_destroy_phone_fail_title))
            }
        }
        viewModel?.unBindDataLiveDta?.observe(this) {
            // The emitted value is the type that was unbound; for 1 or 2, the stored value is set
            // to "", so the next tap on that row sees an empty value and takes the bind path. Any
            // other value is treated as a failure.
            when(it){
                1 -> {
                    mBinding.settingWechatTv.text = getString(R.string.setting_goto_bind_title)
                    SpUtil.setUserWeChat("")
                    ToastUtil.showToast(ToastUtil.Status.SUCCESS,getString(R.string.unbind_success_toast))
                }
                2 -> {
                    mBinding.settingTiktokTv.text = getString(R.string.setting_goto_bind_title)
                    SpUtil.setUserTiktok("")
                    ToastUtil.showToast(ToastUtil.Status.SUCCESS,getString(R.string.unbind_success_toast))
                }
                else -> {
                    ToastUtil.showToast(ToastUtil.Status.FAILURE,getString(R.string.unbind_failed))
                }
            }
        }
        viewModel?.bindDataLiveDta?.observe(this) {
            // Uses the same 1/2 type code as unbinding, but this observer only changes the label
            // and shows a toast; it writes nothing to SpUtil.
            when(it){
                1 -> {
                    mBinding.settingWechatTv.text = getString(R.string.bind_status_bound)
                    ToastUtil.showToast(ToastUtil.Status.SUCCESS,getString(R.string.bind_success))
                }
                2 -> {
                    mBinding.settingTiktokTv.text = getString(R.string.bind_status_bound)
                    ToastUtil.showToast(ToastUtil.Status.SUCCESS,getString(R.string.bind_success))
                }
                else -> {
                    ToastUtil.showToast(ToastUtil.Status.FAILURE,getString(R.string.bind_failed))
                }
            }
        }
    }

    /**
     * Builds the account-destruction confirmation. Confirm stays inert until the agreement radio
     * is selected, and its alpha (0.5 or 1) mirrors that selection. Confirming calls
     * getLogoutData, whose result arrives in the loginDataLiveDta observer.
     */
    private fun showDialog(){
        val builder: AlertDialog.Builder = AlertDialog.Builder(this,R.style.MyAlertDialogTheme)
        val inflater: LayoutInflater = layoutInflater
        val dialogView: View = inflater.inflate(R.layout.dialog_logout_destory, null)
        val describeText = dialogView.findViewById<TextView>(R.id.dialogDescribeText)
        val dialogConfirmBtn = dialogView.findViewById<TextView>(R.id.dialogConfirmBtn)
        val dialogCancelBtn = dialogView.findViewById<TextView>(R.id.dialogCancelBtn)
        val dialogRadioContainer = dialogView.findViewById<LinearLayout>(R.id.dialogRadioContainer)
        val agreeView = dialogView.findViewById<ImageView>(R.id.radio_agree)
        builder.setView(dialogView)
        val alertDialog: AlertDialog = builder.create()
        // With cancelable false, Back and outside touches do not close the dialog, so it ends only
        // through its two buttons.
        alertDialog.setCancelable(false)
        alertDialog.show()
        dialogRadioContainer.setOnClickListener {
            if (DoubleClickUtil.isCanClick()) {
                agreeView.isSelected = !agreeView.isSelected
                if (agreeView.isSelected) {
                    dialogConfirmBtn.alpha = 1f
                } else {
                    dialogConfirmBtn.alpha = 0.5f
                }
            }
        }
        //注销账号
        val ssBuilder = SpannableString(getString(R.string.dialog_destroy_content_text))
        // Bolds characters at indices 3 to 6 (the end index 7 is excluded), so the localized
        // dialog_destroy_content_text must be at least 7 characters long, or setSpan throws
        // IndexOutOfBoundsException.
        ssBuilder.setSpan(
            StyleSpan(Typeface.BOLD),
            3,
            7,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        describeText.text = ssBuilder
        dialogCancelBtn.setOnClickListener {
            if (!DoubleClickUtil.isCanClick()) {
                return@setOnClickListener  //判断是否多次点击
            }
            alertDialog.dismiss()
        }

        dialogConfirmBtn.setOnClickListener {
            // The agreement check comes before the double-click check, so taps while unchecked
            // return at once.
            if (!agreeView.isSelected) {
                return@setOnClickListener
            }
            if (!DoubleClickUtil.isCanClick()) {
                return@setOnClickListener  //判断是否多次点击
            }
            viewModel?.getLogoutData()
            alertDialog.dismiss()
        }
    }
    /**
     * Confirms changing the bound phone and puts the stored number into the message. The view with
     * id dx_b_no (held in dialogYesBtn) only dismisses, while dx_b_yes (held in dialogNoBtn) opens
     * UpdatePhoneActivity.
     */
    private fun showBingPhoneDialog(){
        val builder: AlertDialog.Builder = AlertDialog.Builder(this,R.style.MyAlertDialogTheme)
        val inflater: LayoutInflater = layoutInflater
        val dialogView: View = inflater.inflate(R.layout.dialog_enter, null)
        val titleText = dialogView.findViewById<TextView>(R.id.dx_t_title)
        val contentText = dialogView.findViewById<TextView>(R.id.dx_t_msg)
        val dialogYesBtn = dialogView.findViewById<TextView>(R.id.dx_b_no)
        val dialogNoBtn = dialogView.findViewById<TextView>(R.id.dx_b_yes)

        builder.setView(dialogView)
        val alertDialog: AlertDialog = builder.create()
        alertDialog.setCancelable(false)
        alertDialog.show()
        titleText.setText(R.string.edit_change_phone_text)
        contentText.text = getString(R.string.setting_goto_update_phone_text, SpUtil.getUserPhone())

        dialogYesBtn.setOnClickListener {
            alertDialog.dismiss()
        }
        dialogNoBtn.setOnClickListener {
            startActivity(Intent(this, UpdatePhoneActivity::class.java))
            alertDialog.dismiss()
        }
    }
    /**
     * Shared unbind confirmation for both rows: type is passed unchanged to unBindAccount, whose
     * result comes back in the unBindDataLiveDta observer, keyed by the same type.
     */
    private fun showUnBingDialog(type: Int){
        val builder: AlertDialog.Builder = AlertDialog.Builder(this,R.style.MyAlertDialogTheme)
        val inflater: LayoutInflater = layoutInflater
        val dialogView: View = inflater.inflate(R.layout.dialog_enter, null)
        val titleText = dialogView.findViewById<TextView>(R.id.dx_t_title)
        val contentText = dialogView.findViewById<TextView>(R.id.dx_t_msg)
        val dialogNoBtn = dialogView.findViewById<TextView>(R.id.dx_b_no)
        val dialogYesBtn = dialogView.findViewById<TextView>(R.id.dx_b_yes)

        builder.setView(dialogView)
        val alertDialog: AlertDialog = builder.create()
        alertDialog.setCancelable(false)
        alertDialog.show()
        titleText.setText(R.string.edit_change_title_text)
        contentText.setText(R.string.edit_change_describe_text)
        // Only the affirmative button gets new text here; the dismiss button keeps the label from
        // the layout.
        dialogYesBtn.setText(R.string.edit_change_un_bind_text)

        dialogNoBtn.setOnClickListener {
            alertDialog.dismiss()
        }
        dialogYesBtn.setOnClickListener {
            viewModel?.unBindAccount(this, type)
            alertDialog.dismiss()
        }
    }
    /**
     * MAIN thread mode delivers the event on the UI thread whatever thread posted it, and
     * bean.type is passed unchanged to getBindAccountData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBusMessage(bean: BindEvenBusBean) {
        viewModel?.getBindAccountData(this, bean.type)
    }

}
