/*
 * Drives logout and the linking and unlinking of third-party accounts, and reports results through
 * three single-shot LiveData fields. Binding takes two steps. bindAccount starts a WXEntryActivity
 * or DouYinEntryActivity login by type 1 or 2. Later, getBindAccountData reads the code saved
 * under KeyWxDY, clears it and posts it to the bind endpoint. Unbind and bind show the shared
 * loading dialog and close it on every outcome. A non-zero code or an error produces a failure
 * toast.
 */
package com.news.nexafeed.ui.activity.model

import android.content.Context

import com.news.nexafeed.App
import com.news.nexafeed.R
import com.news.nexafeed.base.livedata.SingleLiveData
import com.news.nexafeed.base.vm.BaseViewModel
import com.news.nexafeed.douyinapi.DouYinEntryActivity
import com.news.nexafeed.entry.CodeData
import com.news.nexafeed.entry.LoginData
import com.news.nexafeed.entry.WDCode
import com.news.nexafeed.retrofit.RxApiThread
import com.news.nexafeed.utils.SpUtil
import com.news.nexafeed.widget.LoadingDialogUtil
import com.news.nexafeed.widget.ToastUtil
import com.news.nexafeed.wxapi.WXEntryActivity

class AccountSecurityViewModel : BaseViewModel() {
    /**
     * Gets the logout response, or null when the request fails, so observers must handle null.
     */
    val loginDataLiveDta: SingleLiveData<CodeData> by lazy { SingleLiveData() }

    /**
     * Gets the unbound account type, posted only when the server returns code 0.
     */
    val unBindDataLiveDta: SingleLiveData<Int> by lazy { SingleLiveData() }

    val bindDataLiveDta: SingleLiveData<Int> by lazy { SingleLiveData() }

    fun getLogoutData() {
        App.getApi().GET_Logout(
            SpUtil.getUserId()
        ).compose(RxApiThread.convert()).subscribe({
            loginDataLiveDta.setValue(it)
        }, {
            loginDataLiveDta.setValue(null)
        })
    }

    /**
     * 解除绑定
     */
    fun unBindAccount(context: Context, type: Int) {
        LoadingDialogUtil.getInstance()
            .showLoadingDialog(context, context.getString(R.string.loading_unbinding))
        // On success, observers get back the same type that was passed in.
        App.getApi().POST_UnBind(SpUtil.getUserId(), type).compose(RxApiThread.convert())
            .subscribe({
                LoadingDialogUtil.getInstance().closeLoadingDialog()
                if (it.code == 0) {
                    unBindDataLiveDta.value = type
                } else {
                    ToastUtil.showToast(
                        ToastUtil.Status.FAILURE,
                        it.msg
                    )
                }
            }, {
                LoadingDialogUtil.getInstance().closeLoadingDialog()
                ToastUtil.showToast(
                    ToastUtil.Status.FAILURE,
                    context.getString(R.string.unbind_failed)
                )
            })
    }

    /**
     * 绑定第三方账号
     */
    fun bindAccount(context: Context, type: Int) {
        // Types other than 1 and 2 do nothing. Nothing returns here, and binding goes on only when
        // getBindAccountData later finds a saved code.
        when (type) {
            1 -> {
                //微信
                WXEntryActivity.wxLogin(context)
            }

            2 -> {
                //抖音登录
                DouYinEntryActivity.douyinLogin(context)
            }
        }
    }

    /**
     * 绑定三方账号
     */
    fun getBindAccountData(context: Context, type: Int) {
        val mWDCode =
            SpUtil.getEntity(
                context,
                "KeyWxDY",
                WDCode::class.java
            )
        // If no code is saved, the call does nothing and no LiveData is posted.
        if (mWDCode != null) {
            val mCode = mWDCode.code
            // The saved code is cleared before the request, so it is sent only once, even if
            // binding then fails.
            SpUtil.saveEntity(context, "KeyWxDY", null)
            // Both branches make the same call. Any other type still clears the saved code without
            // binding. mCode!! throws if the saved entity holds a null code.
            when (type) {
                1 -> {
                    //微信
                    getBind(context, type, mCode!!)
                }

                2 -> {
                    //抖音
                    getBind(context, type, mCode!!)
                }
            }
        }
    }

    private fun getBind(context: Context, type: Int, mCode: String) {
        LoadingDialogUtil.getInstance()
            .showLoadingDialog(context, context.getString(R.string.loading_binding))
        // The two empty strings are fixed; only the user id, type and code vary between calls.
        App.getApi().POST_Bind(SpUtil.getUserId(), type, "", "", mCode).compose(
            RxApiThread.convert()
        )
            .subscribe({
                LoadingDialogUtil.getInstance().closeLoadingDialog()
                if (it.code == 0) {
                    //绑定成功
                    bindDataLiveDta.value = type
                    // The whole bind response is stored under user_info right after the bound type
                    // is posted.
                    SpUtil.saveEntity(
                        context,
                        "user_info",
                        it
                    )
                } else {
                    ToastUtil.showToast(
                        ToastUtil.Status.FAILURE,
                        it.msg
                    )
                }
            }, {
                // Transport errors show the generic bind_failed text, while server rejections show
                // the server's msg.
                LoadingDialogUtil.getInstance().closeLoadingDialog()
                ToastUtil.showToast(
                    ToastUtil.Status.FAILURE,
                    context.getString(R.string.bind_failed)
                )
            })
    }

}
