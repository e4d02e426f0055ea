/*
 * Loads avatar and area choices for the profile editor and saves single profile fields, reporting
 * results through three SingleLiveData streams the edit screens observe. Each call shows loading
 * and subscribes to an API observable passed through RxApiThread.convert(). A failed result toasts
 * the server message, and loading is dismissed in both the success and error callbacks.
 * postEditInfo emits only on a successful save, which the edit activities use as their signal to
 * close.
 */
package com.news.nexafeed.ui.mine

import android.content.Context
import com.news.nexafeed.App
import com.news.nexafeed.R
import com.news.nexafeed.base.livedata.SingleLiveData
import com.news.nexafeed.base.vm.BaseViewModel
import com.news.nexafeed.entry.LoginData
import com.news.nexafeed.retrofit.RxApiThread
import com.news.nexafeed.ui.mine.bean.MineAreaBean
import com.news.nexafeed.ui.mine.bean.MineAvatarBean
import com.news.nexafeed.utils.SpUtil
import com.news.nexafeed.widget.ToastUtil

class MineEditViewModel : BaseViewModel() {


    val avatarsLiveDta: SingleLiveData<List<MineAvatarBean>> by lazy {
        SingleLiveData()
    }

    /**
     * Carries the user entry the server returns after a successful postEditInfo; EditIntroActivity
     * and EditNameActivity finish on any emission.
     */
    val editLiveDta: SingleLiveData<LoginData.ListBean> by lazy {
        SingleLiveData()
    }

    val areaLiveDta: SingleLiveData<List<MineAreaBean>> by lazy {
        SingleLiveData()
    }

    fun getEditAvatars(context: Context) {
        showLoading()
        App.getApi().editAvatars.compose(RxApiThread.convert())
            .subscribe({ result ->
                result?.let { result ->
                    if (result.isSuccess) {
                        if (!result.data.isNullOrEmpty()) {
                            // The response data is a map. Each entry becomes a MineAvatarBean
                            // built from its key, false and its value, in the map's iteration
                            // order.
                            val list = result.data.map { (key,value) ->
                                MineAvatarBean(key, false, value)
                            }
                            avatarsLiveDta.value = list
                            showSuccess()
                        } else {
                            // A successful but null or empty map shows the empty state. A failed
                            // result only toasts and leaves the state as it was.
                            showEmpty()
                        }
                    } else {
                        ToastUtil.showToast(ToastUtil.Status.FAILURE, result.msg)
                    }
                }
                dismissLoading()
            }, { error ->
                showEmpty()
                dismissLoading()
            })
    }

    fun getEditArea(context: Context) {
        showLoading()
        App.getApi().getEditArea().compose(RxApiThread.convert())
            .subscribe({ result ->
                result?.let { result ->
                    if (result.isSuccess) {
                        // Passed through as-is; this call sets no success or empty state.
                        areaLiveDta.value = result.data
                    } else {
                        ToastUtil.showToast(ToastUtil.Status.FAILURE, result.msg)
                    }
                }
                dismissLoading()
            }, { error ->
                dismissLoading()
            })
    }

    fun postEditInfo(context: Context, type: String, value: String) {
        showLoading()
        // The stored user id says whose field changes, and type names the field, e.g. "desc" or
        // "nickname" from the edit screens.
        val userId = SpUtil.getUserId()
        val params = hashMapOf<String, Any>(
            "user_id" to userId,
            "type" to type,
            "value" to value
        )
        App.getApi().postEditInfo(params)
            .compose(RxApiThread.convert())
            .subscribe({ result ->
                result?.let {
                    if (it.isSuccess) {
                        ToastUtil.showToast(ToastUtil.Status.SUCCESS, context.getString(R.string.edit_info_success))
                        editLiveDta.value = it.data
                    } else {
                        ToastUtil.showToast(ToastUtil.Status.FAILURE, it.msg)
                    }
                }
                dismissLoading()
            }, {
                // Network errors clear the loading state and show a toast; there is no emission.
                ToastUtil.showToast(ToastUtil.Status.FAILURE, context.getString(R.string.modify_failed))
                dismissLoading()
            })
    }


}
