/*
 * A bottom dialog for editing home channels, with the user's own channels in the top list and
 * addable channels in the bottom list. Both lists are filled once from the entity cached under
 * "home_title". The listeners then move TabChannel items between the two AddChannelAdapter
 * instances, setting each item's opt to suit its new list. Edit mode is turned on by the edit text
 * or a long press and turned off by the edit text. Leaving it posts the whole top order to the
 * server, while tapping a bottom item posts just that one addition.
 */
package com.news.nexafeed.ui.pop

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.news.nexafeed.App
import com.news.nexafeed.R
import com.news.nexafeed.adapter.AddChannelAdapter
import com.news.nexafeed.entry.HomeTitleData
import com.news.nexafeed.entry.TabChannel
import com.news.nexafeed.entry.TabChannelOpt
import com.news.nexafeed.retrofit.RxApiThread
import com.news.nexafeed.utils.SpUtil
import com.news.nexafeed.utils.UIUtils

/**
 * 工  程：NexaFeed
 * 功  能：编辑频道
 */
class AddChannelDialog(context : Context) : Dialog(context, R.style.media_BottomDialog) {

    private lateinit var tvEdit : TextView
    private lateinit var ivClose : ImageView
    /**
     * Decides whether tapping a top item selects it or does nothing, and whether an item moved up
     * gets Minus or Normal.
     */
    private var isEditMode : Boolean = false
    private val topMyItemAdapter = AddChannelAdapter()
    private val bottomAddItemAdapter = AddChannelAdapter()
    /**
     * Assigned in onCreate, and openEditMode and closeEditMode read it, so they depend on onCreate
     * having run.
     */
    private lateinit var dragTouchHelperCallback : ChannelTouchHelperCallback
    var onRefreshListener : (() -> Unit)? = null
    var onSelectedListener : ((String?) -> Unit)? = null

    override fun show() {
        super.show()
        val window = window ?: return
        window.decorView.setPadding(0, 0, 0, 0)
        window.setGravity(Gravity.BOTTOM)
        // The height is the screen height minus the pixel value of 60dp, which leaves a strip at
        // the top uncovered. Attributes are changed after super.show(), once the window is set up.
        val heightPx = UIUtils.getScreenHeightInPx(context)
        val layoutParams = window.attributes ?: return
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = heightPx - UIUtils.dp2px(context, 60f)
        window.attributes = layoutParams
    }

    override fun onCreate(savedInstanceState : Bundle?) {
        super.onCreate(savedInstanceState)
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_add_channel)
        setCanceledOnTouchOutside(true)
        tvEdit = findViewById(R.id.tvEdit)
        ivClose = findViewById(R.id.ivClose)
        findViewById<RecyclerView>(R.id.rvMyChannel).run {
            adapter = topMyItemAdapter
            dragTouchHelperCallback = ChannelTouchHelperCallback(topMyItemAdapter)
            // Dragging stays off until openEditMode turns it on.
            dragTouchHelperCallback.setDragEnabled(false)
            val itemTouchHelper = ItemTouchHelper(dragTouchHelperCallback)
            itemTouchHelper.attachToRecyclerView(this)
            topMyItemAdapter.itemTouchHelper = itemTouchHelper
        }
        findViewById<RecyclerView>(R.id.rvAddChannel).adapter = bottomAddItemAdapter
        initData()
        initListener()
    }

    private fun initData(){
        val channelData = getSpChannelData() ?: return
        // Items with edit_flag 0 get both boolean flags true, and every other value gets them
        // false. All top items start as Normal.
        val myChannels = channelData.lists?.map {
            if(it.edit_flag == 0){
                TabChannel(it.id, true, it.name, true, TabChannelOpt.Normal)
            }else {
                TabChannel(it.id, false, it.name, false, TabChannelOpt.Normal)
            }
        }
        myChannels?.let { topMyItemAdapter.setNewData(it, false) }
        val addChannels = channelData.otherlists?.map {
            TabChannel(it.id, false, it.name, false, TabChannelOpt.Add)
        }
        addChannels?.let { bottomAddItemAdapter.setNewData(it, true) }
    }

    private fun initListener() {
        ivClose.setOnClickListener { dismiss() }
        tvEdit.setOnClickListener {
            // In edit mode the button reads "完成", so a tap here ends editing and saves.
            if(isEditMode){
                closeEditMode()
                // 提交我的频道至服务器
                commitChannel2Server()
            }else{
                openEditMode()
            }
        }
        topMyItemAdapter.onClickChildTabListener = { position ->
            if (!isEditMode) {
                onSelectedListener?.invoke(topMyItemAdapter.tabChannels.getOrNull(position)?.channelName)
                dismiss()
            }
        }
        topMyItemAdapter.onItemLongClickListener = { openEditMode() }
        topMyItemAdapter.onClickChildOptListener = { position ->
            try {// 频道移动
                // A removal is not sent to the server here. The top order reaches the server only
                // through commitChannel2Server when edit mode is closed.
                val removedItem = topMyItemAdapter.removeItem(position)
                removedItem.opt = TabChannelOpt.Add
                bottomAddItemAdapter.addItem(removedItem)
                onRefreshListener?.invoke() // 触发刷新
            } catch (e: Exception) {
            }
        }
        bottomAddItemAdapter.onClickChildTabListener = { position ->
            try {// 频道移动
                val removedItem = bottomAddItemAdapter.removeItem(position)
                // The moved item takes the option that the rest of the top list currently shows.
                if (isEditMode) {
                    removedItem.opt = TabChannelOpt.Minus
                } else {
                    removedItem.opt = TabChannelOpt.Normal
                }
                topMyItemAdapter.addItem(removedItem)
                // 添加我的频道到服务器
                commitAddChannel2Server(removedItem)
            } catch (e: Exception) {
            }
        }
    }

    private fun openEditMode() {
        isEditMode = true
        topMyItemAdapter.switchMode(TabChannelOpt.Minus)
        dragTouchHelperCallback.setDragEnabled(true)
        tvEdit.text = "完成"
    }

    private fun closeEditMode() {
        isEditMode = false
        topMyItemAdapter.switchMode(TabChannelOpt.Normal)
        tvEdit.text = "编辑"
        dragTouchHelperCallback.setDragEnabled(false)
    }

    private fun commitChannel2Server(){
        val tabChannels = topMyItemAdapter.tabChannels
        // The "推荐" channel is left out of the order sent. tabIds.toString() uses Kotlin's list
        // format, so ids 3, 7 and 12 go out as "[3, 7, 12]".
        val tabIds = tabChannels.filter {
            it.channelName != "推荐"  // 非推荐
        }.map {
            it.id
        }
        App.getApi().GET_commitChannel(SpUtil.getUserId(), tabIds.toString())
            .compose(RxApiThread.convert()).subscribe({
                // A code of 0 means success, and only then does the dialog refresh listeners and
                // close. Otherwise it shows the server's msg, or the fallback text when msg is
                // null.
                if(it.code == 0){
                    onRefreshListener?.invoke()
                    App.toast("频道编辑成功~")
                    dismiss()
                }else{
                    App.toast(it.msg ?: "频道编辑失败~")
                }
            },{
                App.toast("频道编辑失败~")
            })
    }

    private fun commitAddChannel2Server(tabChannel: TabChannel){
        // Sends only the one id at once, and the dialog stays open.
        App.getApi().GET_addTabChannel(SpUtil.getUserId(), tabChannel.id)
            .compose(RxApiThread.convert()).subscribe({
                if(it.code == 0){
                    App.toast("添加频道成功~")
                    onRefreshListener?.invoke()
                }else{
                    App.toast(it.msg ?: "添加频道失败~")
                }
            },{
                App.toast("添加频道失败~")
            })
    }

    private fun getSpChannelData(): HomeTitleData.ListBean? {
        var title: HomeTitleData.ListBean? = null
        // Any exception from the cache read leaves the result null, so initData returns early and
        // both lists stay empty.
        try {
            title = SpUtil.getEntity(context, "home_title", HomeTitleData.ListBean::class.java)
        } catch (e: Exception) {}
        return title
    }


}
