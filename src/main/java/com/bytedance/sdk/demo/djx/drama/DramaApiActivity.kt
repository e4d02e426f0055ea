/*
 * Screen with buttons that each call one method of DJXSdk.service() on the drama service, reading
 * their inputs from the screen's text fields and checkboxes. Each call takes an anonymous
 * IDJXCallback that logs through DemoLog, shows a toast, or writes the result into one of four
 * text views. Every button except the recommendation-feed one first checks
 * DJXSdk.isStartSuccess(). The only state shared between listeners is userActionType: the spinner
 * listener writes it and the confirm button reads it. onCreate must bind every view before any
 * listener can fire, because the listeners read the lateinit fields directly.
 */
package com.bytedance.sdk.demo.djx.drama

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.sdk.demo.base.bus.utils.DemoLog
import com.bytedance.sdk.demo.base.bus.utils.JsonFormat
import com.bytedance.sdk.demo.djx.R
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.IDJXService.IDJXCallback
import com.bytedance.sdk.djx.model.DJXDrama
import com.bytedance.sdk.djx.model.DJXEpisodeStatus
import com.bytedance.sdk.djx.model.DJXError
import com.bytedance.sdk.djx.model.DJXLock
import com.bytedance.sdk.djx.model.DJXOthers

/**
 * Apart from the bound views, the screen keeps only the selected user action. Results appear only
 * in logs, toasts and the four text views.
 */
class DramaApiActivity : AppCompatActivity() {

    /**
     * Each lateinit view field is assigned once in onCreate from drama_activity_api. Reading one
     * before its findViewById call has run throws UninitializedPropertyAccessException.
     */
    lateinit var btn_get_drama_history: Button
    lateinit var btn_clear_drama_history: Button
    lateinit var btn_request_category_feed: Button
    lateinit var btn_request_all_drama: Button
    lateinit var btn_request_category_list: Button
    lateinit var btn_request_id_drama: Button
    lateinit var btn_request_category_drama: Button
    lateinit var btn_search_drama: Button
    lateinit var btn_verify_drama_params: Button
    lateinit var btn_get_episodes_status: Button
    lateinit var btn_user_action_confirm: Button
    lateinit var btn_get_favor_list: Button
    /**
     * Output views: history JSON, the verifyDramaParams result, the comma-joined indexes of locked
     * episodes, and favor-list JSON, in that order.
     */
    lateinit var tv_drama_history_info: TextView
    lateinit var tv_drama_params: TextView
    lateinit var tv_episodes_status_info: TextView
    lateinit var tv_drama_favor_info: TextView
    /**
     * cb_order is passed as requestAllDrama's boolean, cb_search_fuzzy as searchDrama's fuzzy
     * flag, and cb_order_category is turned into the Int 0 or 1 for requestDramaByCategory.
     */
    lateinit var cb_order: CheckBox
    lateinit var cb_search_fuzzy: CheckBox
    lateinit var cb_order_category: CheckBox
    /**
     * Each field is read as text when its button is clicked, so the values are never cached
     * between clicks.
     */
    lateinit var et_drama_ids: EditText
    lateinit var et_drama_id: EditText
    lateinit var et_drama_index: EditText
    lateinit var et_drama_category: EditText
    lateinit var et_drama_search: EditText
    lateinit var et_drama_total: EditText
    lateinit var et_drama_free_set: EditText
    lateinit var et_drama_lock_set: EditText
    lateinit var et_ep_status_drama_id: EditText
    lateinit var et_ep_status_free_set: EditText
    lateinit var sp_user_action: Spinner
    /**
     * Starts as LIKE, so pressing confirm before any spinner event sends a like. Only the spinner
     * listener changes it.
     */
    private var userActionType = UserAction.LIKE

    /**
     * setContentView has to run before the findViewById calls, or they find nothing. All listeners
     * are attached after every field is bound.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.drama_activity_api)
        btn_get_drama_history = findViewById(R.id.btn_get_drama_history)
        btn_clear_drama_history = findViewById(R.id.btn_clear_drama_history)
        btn_request_category_feed = findViewById(R.id.btn_request_category_feed)
        btn_request_all_drama = findViewById(R.id.btn_request_all_drama)
        btn_request_category_list = findViewById(R.id.btn_request_category_list)
        btn_request_id_drama = findViewById(R.id.btn_request_id_drama)
        btn_request_category_drama = findViewById(R.id.btn_request_category_drama)
        btn_search_drama = findViewById(R.id.btn_search_drama)
        btn_verify_drama_params = findViewById(R.id.btn_verify_drama_params)
        btn_get_episodes_status = findViewById(R.id.btn_get_episodes_status)
        btn_user_action_confirm = findViewById(R.id.btn_user_action_confirm)
        btn_get_favor_list = findViewById(R.id.btn_get_favor_list)
        tv_drama_history_info = findViewById(R.id.tv_drama_history_info)
        tv_drama_params = findViewById(R.id.tv_drama_params)
        tv_episodes_status_info = findViewById(R.id.tv_episodes_status_info)
        tv_drama_favor_info = findViewById(R.id.tv_drama_favor_info)
        cb_order = findViewById(R.id.cb_order)
        cb_search_fuzzy = findViewById(R.id.cb_search_fuzzy)
        cb_order_category = findViewById(R.id.cb_order_category)
        et_drama_ids = findViewById(R.id.et_drama_ids)
        et_drama_id = findViewById(R.id.et_drama_id)
        et_drama_index = findViewById(R.id.et_drama_index)
        et_drama_category = findViewById(R.id.et_drama_category)
        et_drama_search = findViewById(R.id.et_drama_search)
        et_drama_total = findViewById(R.id.et_drama_total)
        et_drama_free_set = findViewById(R.id.et_drama_free_set)
        et_drama_lock_set = findViewById(R.id.et_drama_lock_set)
        et_ep_status_drama_id = findViewById(R.id.et_ep_status_drama_id)
        et_ep_status_free_set = findViewById(R.id.et_ep_status_free_set)
        sp_user_action = findViewById(R.id.sp_user_action)

        // Fetches the history and pretty-prints the list with JsonFormat into
        // tv_drama_history_info. If the SDK has not started, the click does nothing and shows no
        // toast.
        btn_get_drama_history.setOnClickListener {
            if (DJXSdk.isStartSuccess()) {
                DJXSdk.service()
                    .getDramaHistory(0, 0, object : IDJXCallback<List<DJXDrama>> {
                        override fun onSuccess(dramaList: List<DJXDrama>, others: DJXOthers) {
                            DemoLog.d(TAG, "getDramaHistory success, dramaList = $dramaList")
                            tv_drama_history_info.text = JsonFormat.format(dramaList)
                        }

                        override fun onError(error: DJXError) {
                            DemoLog.e(TAG, "clearDramaHistory error = $error")
                            // Here `it` is the clicked button, so the long toast uses its context
                            // and shows the error code and message.
                            Toast.makeText(it.context, "获取失败：${error.code}, ${error.msg}", Toast.LENGTH_LONG).show()
                        }
                    })
            }
        }
        // On success the returned list is ignored and the history text view is cleared, so the
        // JSON from an earlier fetch does not stay on screen.
        btn_clear_drama_history.setOnClickListener {
            if (DJXSdk.isStartSuccess()) {
                DJXSdk.service()
                    .clearDramaHistory(object : IDJXCallback<List<DJXDrama>> {
                        override fun onSuccess(dramaList: List<DJXDrama>, others: DJXOthers) {
                            DemoLog.e(TAG, "clearDramaHistory success")
                            tv_drama_history_info.text = ""
                        }

                        override fun onError(error: DJXError) {
                            DemoLog.d(TAG, "clearDramaHistory error = $error")
                            Toast.makeText(it.context, "清除失败：${error.code}, ${error.msg}", Toast.LENGTH_LONG).show()
                        }
                    })
            }
        }
        // The result only goes to the log, one line per drama plus the size. No view changes and
        // no SDK-start check is made.
        btn_request_category_feed.setOnClickListener {
            DJXSdk.service().requestAllDramaByRecommend(1, 20, object : IDJXCallback<List<DJXDrama?>?> {
                override fun onSuccess(data: List<DJXDrama?>?, others: DJXOthers?) {
                    Toast.makeText(this@DramaApiActivity, "请求成功", Toast.LENGTH_SHORT).show()
                    DemoLog.d(TAG, "request success, drama size = " + data?.size)
                    data?.forEach {
                        DemoLog.d(TAG, "drama:$it")
                    }
                }

                override fun onError(error: DJXError?) {
                    Toast.makeText(this@DramaApiActivity, "请求失败", Toast.LENGTH_SHORT).show()
                    DemoLog.d(TAG, "request failed, code = $error")
                }

            })
        }
        btn_request_all_drama.setOnClickListener {
            if (DJXSdk.isStartSuccess()) {
                // Read at click time, so toggling the box affects only the next request.
                val isOrder: Boolean = cb_order.isChecked
                DJXSdk.service().requestAllDrama(1, 200, isOrder, object : IDJXCallback<List<DJXDrama?>?> {
                    override fun onSuccess(data: List<DJXDrama?>?, others: DJXOthers?) {
                        Toast.makeText(this@DramaApiActivity, "请求成功", Toast.LENGTH_SHORT).show()
                        DemoLog.d(TAG, "request success, drama size = " + data?.size)
                        data?.forEach {
                            DemoLog.d(TAG, "drama:$it")
                        }
                    }

                    override fun onError(error: DJXError?) {
                        Toast.makeText(this@DramaApiActivity, "请求失败", Toast.LENGTH_SHORT).show()
                        DemoLog.d(TAG, "request failed, code = $error")
                    }

                })
            } else {
                Toast.makeText(this@DramaApiActivity, "sdk还未初始化", Toast.LENGTH_SHORT).show()
            }
        }
        btn_request_category_list.setOnClickListener {
            if (DJXSdk.isStartSuccess()) {
                // The category list is only logged with its positions. Nothing on screen shows it
                // apart from the toast.
                DJXSdk.service().requestDramaCategoryList(object : IDJXCallback<MutableList<String>> {
                    override fun onSuccess(categoryList: MutableList<String>?, others: DJXOthers) {
                        // Both the logging and the success toast sit inside run, so a null list
                        // gives no log lines and no toast.
                        categoryList?.run {
                            val iterator: ListIterator<String> = categoryList.listIterator()
                            while (iterator.hasNext()) {
                                // nextIndex() is read before next(), so it is the position of the
                                // element about to be returned. A list of two categories logs
                                // Index: 0 and then Index: 1.
                                val nextIndex: Int = iterator.nextIndex()
                                val next = iterator.next()
                                DemoLog.d(TAG, "Index: $nextIndex, Category: $next")
                            }
                            Toast.makeText(this@DramaApiActivity, "请求成功", Toast.LENGTH_SHORT).show()
                        }
                    }

                    override fun onError(error: DJXError?) {
                        Toast.makeText(this@DramaApiActivity, "请求失败", Toast.LENGTH_SHORT).show()
                        DemoLog.d(TAG, "request failed, code = $error")
                    }
                })
            }
        }
        btn_request_id_drama.setOnClickListener {
            if (DJXSdk.isStartSuccess()) {
                // The field is split on commas with no trimming. "1,2" yields [1, 2]. "1, 2" adds
                // 1, then " 2".toLong() throws, the catch ends the loop, and ids stays [1]. An
                // empty field splits into one empty token, so ids stays empty and the request is
                // still sent.
                val ids = ArrayList<Long>()
                try {
                    for (id in et_drama_ids.editableText.toString().split(",")) {
                        ids.add(id.toLong())
                    }
                } catch (e: Exception) {}
                DJXSdk.service().requestDrama(ids, object: IDJXCallback<MutableList<DJXDrama>?> {
                    override fun onSuccess(data: MutableList<DJXDrama>?, others: DJXOthers) {
                        Toast.makeText(this@DramaApiActivity, "请求成功", Toast.LENGTH_SHORT).show()
                        DemoLog.d(TAG, "request success, drama size = " + data?.size)
                        data?.forEach {
                            DemoLog.d(TAG, "drama:$it")
                        }
                    }

                    override fun onError(error: DJXError) {
                        Toast.makeText(this@DramaApiActivity, "请求失败", Toast.LENGTH_SHORT).show()
                        DemoLog.d(TAG, "request failed, code = $error")
                    }

                })
            } else {
                Toast.makeText(this@DramaApiActivity, "sdk还未初始化", Toast.LENGTH_SHORT).show()
            }
        }
        btn_request_category_drama.setOnClickListener {
            if (DJXSdk.isStartSuccess()) {
                // A checked box passes 0 and an unchecked box passes 1.
                val order: Int = if (cb_order_category.isChecked) 0 else 1
                // The category text is passed as typed, including an empty string.
                val category = et_drama_category.editableText.toString()
                DJXSdk.service().requestDramaByCategory(category, 1, 20, order, object: IDJXCallback<MutableList<DJXDrama>?> {
                    override fun onSuccess(data: MutableList<DJXDrama>?, others: DJXOthers) {
                        Toast.makeText(this@DramaApiActivity, "按分类查询短剧成功", Toast.LENGTH_SHORT).show()
                        DemoLog.d(TAG, "request success, drama size = " + data?.size)
                        data?.forEach {
                            DemoLog.d(TAG, "drama category: $it")
                        }
                    }

                    override fun onError(error: DJXError) {
                        Toast.makeText(this@DramaApiActivity, "按分类查询短剧失败", Toast.LENGTH_SHORT).show()
                        DemoLog.d(TAG, "drama category: request failed, code = $error")
                    }

                })
            } else {
                Toast.makeText(this@DramaApiActivity, "sdk还未初始化", Toast.LENGTH_SHORT).show()
            }
        }
        btn_search_drama.setOnClickListener {
            if (DJXSdk.isStartSuccess()) {
                // The search text is sent as typed and is not trimmed. Results are only logged.
                val content = et_drama_search.editableText.toString()
                val fuzzy: Boolean = cb_search_fuzzy.isChecked
                DJXSdk.service().searchDrama(content, fuzzy, 1, 20, object : IDJXCallback<List<DJXDrama>?> {
                    override fun onSuccess(data: List<DJXDrama>?, others: DJXOthers) {
                        Toast.makeText(this@DramaApiActivity, "搜索短剧成功", Toast.LENGTH_SHORT).show()
                        DemoLog.d(TAG, "request success, drama size = " + data?.size)
                        data?.forEach {
                            DemoLog.d(TAG, "drama search: $it")
                        }
                    }

                    override fun onError(error: DJXError) {
                        Toast.makeText(this@DramaApiActivity, "搜索短剧失败", Toast.LENGTH_SHORT).show()
                        DemoLog.d(TAG, "drama search: request failed, code = $error")
                    }

                })
            } else {
                Toast.makeText(this@DramaApiActivity, "sdk还未初始化", Toast.LENGTH_SHORT).show()
            }
        }
        btn_verify_drama_params.setOnClickListener {
            if (DJXSdk.isStartSuccess()) {
                // All three fields must hold integers in Int range. Empty or non-numeric text
                // shows a toast and no request is made.
                val total = et_drama_total.text.toString().toIntOrNull()
                val freeSet = et_drama_free_set.text.toString().toIntOrNull()
                val lockSet = et_drama_lock_set.text.toString().toIntOrNull()
                if (total == null || freeSet == null || lockSet == null) {
                    Toast.makeText(this@DramaApiActivity, "参数格式错误", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                // On success the DJXLock's toString() is shown. A null result sets null text,
                // which a TextView displays as empty.
                DJXSdk.service()
                    .verifyDramaParams(
                        total,
                        freeSet,
                        lockSet,
                        object: IDJXCallback<DJXLock?> {
                            override fun onSuccess(data: DJXLock?, others: DJXOthers) {
                                tv_drama_params.text = data?.toString()
                            }

                            override fun onError(error: DJXError) {
                                Toast.makeText(this@DramaApiActivity, "请求失败", Toast.LENGTH_SHORT).show()
                                DemoLog.d(TAG, "request failed, code = $error")
                            }

                        })
            } else {
                Toast.makeText(this@DramaApiActivity, "sdk还未初始化", Toast.LENGTH_SHORT).show()
            }
        }
        btn_get_episodes_status.setOnClickListener {
            if (DJXSdk.isStartSuccess()) {
                // An empty or non-numeric field, or a null text, falls back to 0L and 0
                // respectively.
                DJXSdk.service()
                    .getEpisodesStatus(
                        et_ep_status_drama_id.text?.toString()?.toLongOrNull() ?: 0L,
                        et_ep_status_free_set.text?.toString()?.toIntOrNull() ?: 0,
                        object : IDJXCallback<MutableList<DJXEpisodeStatus?>?> {
                            // Shows only the locked episodes, as their indexes joined by commas.
                            // The full status list goes to the log.
                            override fun onSuccess(data: MutableList<DJXEpisodeStatus?>?, others: DJXOthers) {
                                DemoLog.i(TAG, "DJXEpisodeStatuses: $data")
                                val builder = StringBuilder()
                                data?.run {
                                    // Null entries fail the predicate through the ?: false
                                    // default. filterNotNull then changes the element type to
                                    // non-null so that it.index can be read without a safe call.
                                    val lockedList: MutableList<DJXEpisodeStatus> = data.filter {
                                        it?.isLocked ?: false
                                    }.filterNotNull().toMutableList()
                                    lockedList.forEach {
                                        // Every index is followed by a comma. Locked indexes 3 and
                                        // 4 build "3,4,".
                                        builder.append(it.index).append(",")
                                    }
                                }
                                // Removes the trailing comma, turning "3,4," into "3,4". With
                                // nothing locked, or null data, the builder stays empty and the
                                // text view is set to an empty string.
                                if (builder.isNotEmpty()) {
                                    builder.deleteCharAt(builder.length - 1)
                                }
                                tv_episodes_status_info.text = builder.toString()
                            }

                            // The failure is logged without the DJXError, and the toast shows no
                            // code.
                            override fun onError(error: DJXError) {
                                DemoLog.e(TAG, "请求解锁进度失败")
                                Toast.makeText(this@DramaApiActivity, "请求失败", Toast.LENGTH_SHORT).show()
                            }
                        })
            } else {
                Toast.makeText(this@DramaApiActivity, "sdk还未初始化", Toast.LENGTH_SHORT).show()
            }
        }
        // 下拉框
        // Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter.createFromResource(this, R.array.drama_user_action_event_planets_array, R.layout.drama_spinner_item)
            .also { adapter ->
                // Specify the layout to use when the list of choices appears
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                // Apply the adapter to the spinner
                sp_user_action.adapter = adapter
            }
        // Maps spinner positions to actions by explicit number, not by enum ordinal. The array
        // resource must keep the same order as the positions: 0 like, 1 cancel like, 2 favor, 3
        // cancel favor.
        sp_user_action.onItemSelectedListener = object: AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // A position outside 0 to 3 matches no branch and leaves the previous
                // userActionType unchanged.
                when (position) {
                    0 -> {
                        userActionType = UserAction.LIKE
                    }
                    1 -> {
                        userActionType = UserAction.CANCEL_LIKE
                    }
                    2 -> {
                        userActionType = UserAction.FAVOR
                    }
                    3 -> {
                        userActionType = UserAction.CANCEL_FAVOR
                    }
                }
            }

            // Losing the selection falls back to LIKE, the same value the field starts with.
            override fun onNothingSelected(parent: AdapterView<*>?) {
                userActionType = UserAction.LIKE
            }
        }
        // Sends the action chosen in the spinner for the typed drama id and episode index.
        btn_user_action_confirm.setOnClickListener {
            // The id and index are parsed before the SDK-start check. An empty field falls back to
            // 1, so "42" gives 42L and "" gives 1L.
            val id = et_drama_id.text.toString().let { if (it.isNotEmpty()) it.toLong() else 1L }
            val index = et_drama_index.text.toString().let { if (it.isNotEmpty()) it.toInt() else 1 }
            if (DJXSdk.isStartSuccess()) {
                // When the SDK has not started, nothing is sent and no toast appears.
                when (userActionType) {
                    UserAction.LIKE -> {
                        // Like and cancel-like both call likeEpisode with the episode index and
                        // differ only in the boolean.
                        DJXSdk.service().likeEpisode(id, index, true, userActionCallback("like"))
                    }
                    UserAction.CANCEL_LIKE -> {
                        DJXSdk.service().likeEpisode(id, index, false, userActionCallback("cancel_like"))
                    }
                    UserAction.FAVOR -> {
                        // Favor and cancel-favor call favorDrama with the drama id and the
                        // boolean. The index typed on screen is not used.
                        DJXSdk.service().favorDrama(id, true, userActionCallback("favor"))
                    }
                    UserAction.CANCEL_FAVOR -> {
                        DJXSdk.service().favorDrama(id, false, userActionCallback("cancel_favor"))
                    }
                }
            }
        }
        btn_get_favor_list.setOnClickListener {
            if (DJXSdk.isStartSuccess()) {
                DJXSdk.service()
                    .getFavorList(0, 0, object : IDJXCallback<List<DJXDrama>> {
                        override fun onSuccess(dramaList: List<DJXDrama>, others: DJXOthers) {
                            DemoLog.d(TAG, "getDramaHistory success, dramaList = $dramaList")
                            tv_drama_favor_info.text = JsonFormat.format(dramaList)
                        }

                        override fun onError(error: DJXError) {
                            DemoLog.e(TAG, "clearDramaHistory error code = $error")
                            Toast.makeText(it.context, "获取失败：${error.code}, ${error.msg}", Toast.LENGTH_LONG).show()
                        }
                    })
            }
        }
    }

    /**
     * Builds a fresh callback per request. The name is the only thing that tells the toasts apart,
     * for example "like" or "cancel_favor". Because its type is IDJXCallback<Any?>, the same
     * factory serves both likeEpisode and favorDrama. Error fields are read with safe calls, so a
     * null error shows null code and msg rather than throwing.
     */
    private fun userActionCallback(name: String): IDJXCallback<Any?> {
        return object : IDJXCallback<Any?> {
            override fun onSuccess(data: Any?, others: DJXOthers?) {
                Toast.makeText(this@DramaApiActivity, "用户行为：$name 成功", Toast.LENGTH_SHORT).show()
            }

            override fun onError(error: DJXError?) {
                Toast.makeText(this@DramaApiActivity, "用户行为：$name 失败 code=${error?.code}, msg=${error?.msg}", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Private to this activity. Positions are mapped to values in onItemSelected, so reordering
     * the constants does not change what the spinner selects.
     */
    private enum class UserAction {
        LIKE,
        CANCEL_LIKE,
        FAVOR,
        CANCEL_FAVOR
    }

    companion object {
        /**
         * Tag for every DemoLog call in this screen.
         */
        private const val TAG = "DramaApiActivity"
    }

}
