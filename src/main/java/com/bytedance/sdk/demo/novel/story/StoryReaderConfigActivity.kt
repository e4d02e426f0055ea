/*
 * Builds a settings screen for a story reader and opens the reader with the chosen options. The
 * screen's switches, spinners and text fields are read into a NovReaderConfig only when the enter
 * button is pressed, after the SDK has started and the story has been fetched by id. Callbacks
 * built here share the map lockMap: the reader listener fills it when the reader opens, the unlock
 * listener clears entries, and the interceptor and chapter callback read it. Custom views for the
 * locker, menu, line ads, page ads and banner are built on demand each time the reader asks for
 * one.
 */
package com.bytedance.sdk.demo.novel.story

import android.app.Activity
import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.sdk.demo.base.bus.Bus
import com.bytedance.sdk.demo.base.bus.IBusListener
import com.bytedance.sdk.demo.base.bus.event.DJXStartEvent
import com.bytedance.sdk.demo.base.bus.utils.DemoLog
import com.bytedance.sdk.demo.base.bus.utils.UIUtil
import com.bytedance.sdk.demo.base.utils.CsjAdBannerUtil
import com.bytedance.sdk.demo.base.utils.CsjAdFeedUtil
import com.bytedance.sdk.demo.novel.R
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.model.DJXError
import com.bytedance.sdk.djx.model.DJXOthers
import com.bytedance.sdk.nov.api.INovCallback
import com.bytedance.sdk.nov.api.NovRewardAdResult
import com.bytedance.sdk.nov.api.NovSdk
import com.bytedance.sdk.nov.api.iface.INovBannerAdProvider
import com.bytedance.sdk.nov.api.iface.INovLockerInterceptor
import com.bytedance.sdk.nov.api.iface.INovLockerViewProvider
import com.bytedance.sdk.nov.api.iface.INovMenuDialogViewProvider
import com.bytedance.sdk.nov.api.iface.INovMiddleLineAdProvider
import com.bytedance.sdk.nov.api.iface.INovMiddlePageAdProvider
import com.bytedance.sdk.nov.api.iface.INovReaderListener
import com.bytedance.sdk.nov.api.iface.INovUnlockListener
import com.bytedance.sdk.nov.api.iface.INovUnlockListener.UnlockErrorStatus
import com.bytedance.sdk.nov.api.model.NovPage
import com.bytedance.sdk.nov.api.model.NovStory
import com.bytedance.sdk.nov.api.params.NovReaderConfig
import com.bytedance.sdk.nov.api.params.NovReaderConfig.NovEndPageCardStyle
import com.bytedance.sdk.nov.api.params.NovReaderConfig.NovPageTurnMode
import com.bytedance.sdk.nov.api.params.NovReaderConfig.NovRewardAdMode.MODE_CUSTOM
import com.bytedance.sdk.nov.api.params.NovReaderConfig.NovRewardAdMode.MODE_SDK
import com.bytedance.sdk.nov.api.params.NovWidgetReaderParams
import com.bytedance.sdk.nov.api.widget.AbsNovBannerView
import com.bytedance.sdk.nov.api.widget.AbsNovLineView
import com.bytedance.sdk.nov.api.widget.AbsNovLockerView
import com.bytedance.sdk.nov.api.widget.AbsNovMenuDialogView
import com.bytedance.sdk.nov.api.widget.AbsNovPageView
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.bytedance.sdk.openadsdk.TTRewardVideoAd.RewardAdInteractionListener
import com.kyleduo.switchbutton.SwitchButton

/**
 * Each setting pairs a SwitchButton with a TextView label that the switch's listener rewrites, so
 * labels only track changes made after initView runs.
 */
class StoryReaderConfigActivity : AppCompatActivity() {

    companion object {
        /**
         * Tag passed to DemoLog for every debug and error line this screen writes.
         */
        private const val TAG = "ReaderConfigFragment"
    }

    lateinit var item_btn_ad_mode: SwitchButton
    lateinit var item_tv_ad_mode: TextView

    lateinit var item_btn_use_custom_locker: SwitchButton
    lateinit var item_btn_use_custom_dialog: SwitchButton
    lateinit var item_tv_use_custom_locker: TextView
    lateinit var item_tv_use_custom_dialog: TextView

    lateinit var item_btn_insert_locker: SwitchButton
    lateinit var item_tv_insert_locker: TextView
    lateinit var item_btn_insert_middle_ad_line: SwitchButton
    lateinit var item_tv_insert_middle_ad_line: TextView
    /**
     * Rows holding the start and interval fields for line ads; they are hidden or shown together
     * with the line-ad switch.
     */
    lateinit var layout_middle_ad_line_count: View
    lateinit var layout_middle_ad_line_start: View
    lateinit var item_btn_insert_middle_ad_page: SwitchButton
    lateinit var item_tv_insert_middle_ad_page: TextView
    lateinit var layout_middle_ad_page_interval: View
    lateinit var item_btn_add_reader_banner: SwitchButton
    lateinit var item_tv_add_reader_banner: TextView

    lateinit var item_btn_show_exit_dialog: SwitchButton
    lateinit var item_tv_show_exit_dialog: TextView

    lateinit var item_sp_page_turn_mode: Spinner
    /**
     * Null means the first spinner entry (or no selection), and openReader passes that null
     * straight into defaultPageTurnMode.
     */
    private var pageTurnMode: NovPageTurnMode? = null

    lateinit var item_sp_endpage_card_style: Spinner
    /**
     * Null leaves endPageCardStyle at whatever NovReaderConfig sets by default, because openReader
     * only assigns it when non-null.
     */
    private var myEndPageCardStyle: NovEndPageCardStyle? = null

    lateinit var btn_enter_reader: Button

    lateinit var item_et_book_id: EditText
    lateinit var item_et_default_para_text_size: EditText
    lateinit var item_et_middle_ad_line_start: EditText
    lateinit var item_et_reader_end_rec_size: EditText
    lateinit var item_et_middle_ad_line_interval: EditText
    lateinit var item_et_middle_ad_page_interval: EditText

    // 是否初始化成功
    private var isSdkInit = false
    /**
     * Chapter id to locked flag, with keys made from the numbers 1..total in onEnter. mutableMapOf
     * keeps insertion order, so iterating it visits chapters in that ascending order, which
     * onChapterSelected relies on to find the first locked chapter.
     */
    private val lockMap = mutableMapOf<String, Boolean>()

    /**
     * Covers an SDK start that finishes after this screen is created; a failed start event leaves
     * the flag unchanged.
     */
    private val busListener = IBusListener { event ->
        if (event is DJXStartEvent && event.isSuccess) {
            isSdkInit = true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.story_activity_reader_config)
        // The listener is registered before the current state is checked, so a start that
        // completes between the two steps is still seen by one of them.
        Bus.getInstance().addListener(busListener)

        if (DJXSdk.isStartSuccess()) {
            isSdkInit = true
        }
        initView()
    }

    private fun initView() {
        item_btn_ad_mode = findViewById(R.id.item_btn_ad_mode)
        item_tv_ad_mode = findViewById(R.id.item_tv_ad_mode)
        item_btn_use_custom_locker = findViewById(R.id.item_btn_use_custom_locker)
        item_btn_use_custom_dialog = findViewById(R.id.item_btn_use_custom_dialog)
        item_tv_use_custom_locker = findViewById(R.id.item_tv_use_custom_locker)
        item_tv_use_custom_dialog = findViewById(R.id.item_tv_use_custom_dialog)
        item_btn_insert_locker = findViewById(R.id.item_btn_insert_locker)
        item_tv_insert_locker = findViewById(R.id.item_tv_insert_locker)
        item_btn_insert_middle_ad_line = findViewById(R.id.item_btn_insert_middle_ad_line)
        item_tv_insert_middle_ad_line = findViewById(R.id.item_tv_insert_middle_ad_line)
        layout_middle_ad_line_count = findViewById(R.id.layout_middle_ad_line_count)
        layout_middle_ad_line_start = findViewById(R.id.layout_middle_ad_line_start)
        item_btn_insert_middle_ad_page = findViewById(R.id.item_btn_insert_middle_ad_page)
        item_tv_insert_middle_ad_page = findViewById(R.id.item_tv_insert_middle_ad_page)
        layout_middle_ad_page_interval = findViewById(R.id.layout_middle_ad_page_interval)
        item_btn_add_reader_banner = findViewById(R.id.item_btn_add_reader_banner)
        item_tv_add_reader_banner = findViewById(R.id.item_tv_add_reader_banner)
        item_btn_show_exit_dialog = findViewById(R.id.item_btn_show_exit_dialog)
        item_tv_show_exit_dialog = findViewById(R.id.item_tv_show_exit_dialog)
        item_sp_page_turn_mode = findViewById(R.id.item_sp_page_turn_mode)
        item_sp_endpage_card_style = findViewById(R.id.item_sp_endpage_card_style)
        btn_enter_reader = findViewById(R.id.btn_enter_reader)
        item_et_book_id = findViewById(R.id.item_et_book_id)
        item_et_default_para_text_size = findViewById(R.id.item_et_default_para_text_size)
        item_et_middle_ad_line_start = findViewById(R.id.item_et_middle_ad_line_start)
        item_et_reader_end_rec_size = findViewById(R.id.item_et_reader_end_rec_size)
        item_et_middle_ad_line_interval = findViewById(R.id.item_et_middle_ad_line_interval)
        item_et_middle_ad_page_interval = findViewById(R.id.item_et_middle_ad_page_interval)

        // Each switch listener only updates its own label; the reader options are read from
        // isChecked later in openReader.
        item_btn_ad_mode.setOnCheckedChangeListener { _, isChecked ->
            item_tv_ad_mode.text = if (isChecked) "自定义" else "默认"
        }
        item_btn_use_custom_locker.setOnCheckedChangeListener { _, isChecked ->
            item_tv_use_custom_locker.text = if (isChecked) "自定义" else "默认"
        }
        item_btn_use_custom_dialog.setOnCheckedChangeListener { _, isChecked ->
            item_tv_use_custom_dialog.text = if (isChecked) "自定义" else "默认"
        }

        item_btn_insert_locker.setOnCheckedChangeListener { _, isChecked ->
            item_tv_insert_locker.text = if (isChecked) "开启" else "关闭"
        }
        // Turning line ads off hides their fields, but openReader still only reads those fields
        // when the switch is on.
        item_btn_insert_middle_ad_line.setOnCheckedChangeListener { _, isChecked ->
            item_tv_insert_middle_ad_line.text = if (isChecked) "开启" else "关闭"
            layout_middle_ad_line_count.visibility = if (isChecked) View.VISIBLE else View.GONE
            layout_middle_ad_line_start.visibility = if (isChecked) View.VISIBLE else View.GONE
        }
        item_btn_insert_middle_ad_page.setOnCheckedChangeListener { _, isChecked ->
            item_tv_insert_middle_ad_page.text = if (isChecked) "开启" else "关闭"
            layout_middle_ad_page_interval.visibility = if (isChecked) View.VISIBLE else View.GONE
        }
        item_btn_add_reader_banner.setOnCheckedChangeListener { _, isChecked ->
            item_tv_add_reader_banner.text = if (isChecked) "开启" else "关闭"
        }
        item_btn_show_exit_dialog.setOnCheckedChangeListener { _, isChecked ->
            item_tv_show_exit_dialog.text = if (isChecked) "开启" else "关闭"
        }

        // 翻页动画
        val pageTurnModeAdapter = ArrayAdapter.createFromResource(
            this,
            R.array.story_page_turn_mode_array, R.layout.drama_spinner_item
        )
        pageTurnModeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        item_sp_page_turn_mode.adapter = pageTurnModeAdapter
        // Maps spinner positions to page turn modes: position 0, or any position past 4, gives
        // null. For example, position 2 gives TURN_LEFT_RIGHT_SIMULATE.
        item_sp_page_turn_mode.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                pageTurnMode = when (position) {
                    1 -> NovPageTurnMode.TURN_LEFT_RIGHT_TRANSLATE
                    2 -> NovPageTurnMode.TURN_LEFT_RIGHT_SIMULATE
                    3 -> NovPageTurnMode.TURN_LEFT_RIGHT_SLIP
                    4 -> NovPageTurnMode.TURN_UP_DOWN
                    else -> null
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                pageTurnMode = null
            }
        }

        // 尾页推荐卡片样式
        val endPageCardStyleAdapter = ArrayAdapter.createFromResource(
            this,
            R.array.story_endpage_card_style_array, R.layout.drama_spinner_item
        )
        endPageCardStyleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        item_sp_endpage_card_style.adapter = endPageCardStyleAdapter
        // Position 1 gives STYLE_ONLY_TEXT and position 2 gives STYLE_MIX. Any other position
        // gives null, which keeps the config's own style.
        item_sp_endpage_card_style.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                myEndPageCardStyle = when (position) {
                    1 -> NovEndPageCardStyle.STYLE_ONLY_TEXT
                    2 -> NovEndPageCardStyle.STYLE_MIX
                    else -> null
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                myEndPageCardStyle = null
            }
        }

        // Needs a started SDK and a numeric book id. It then fetches that one story and opens the
        // reader from the service callback.
        btn_enter_reader.setOnClickListener {
            if (!isSdkInit) {
                Toast.makeText(this, "SDK 未完成初始化", Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }
            val bookId = item_et_book_id.text.toString()

            // The book id field must hold a whole number; blank or non-numeric text is rejected
            // with a toast.
            val id = bookId.toIntOrNull()
            if (id == null) {
                Toast.makeText(this, "请输入有效的短故事 id", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            var ids = listOf(id)
            // If NovSdk.service() returns null, nothing is requested and no message is shown.
            NovSdk.service()?.requestStoryByIds(ids, 1, 20, object : INovCallback<List<NovStory>> {
                override fun onSuccess(data: List<NovStory>, others: DJXOthers?) {
                    // Assumes the returned list has at least one story; first() throws on an empty
                    // list.
                    openReader(data.first())
                }

                override fun onError(error: DJXError) {
                    Toast.makeText(
                        this@StoryReaderConfigActivity,
                        "短故事请求失败，code=${error.code}",
                        Toast.LENGTH_SHORT
                    ).show()
                    DemoLog.e(TAG, "requestStoryByIds error code=${error.code}, msg=${error.msg}")
                }
            })

        }
    }

    /**
     * Builds a fresh config on every call. Switch states decide which optional providers get
     * attached, and the text fields supply the numeric settings before the reader is opened with
     * the story.
     */
    fun openReader(story: NovStory) {
        val localConfig = NovReaderConfig()
        val codeID = "YOUR_REWARD_CODE_ID"

        localConfig.rewardCodeId = codeID
        // MODE_CUSTOM makes the unlock flow call onShowCustomAd in the listener below. MODE_SDK
        // leaves the reward ad to the SDK, using rewardCodeId.
        localConfig.rewardAdMode = if (item_btn_ad_mode.isChecked) MODE_CUSTOM else MODE_SDK
        localConfig.unlockListener = createUnlockListener()

        localConfig.readerListener = createReaderListener()
        // Providers wrap the create functions, so a new custom view is built each time the reader
        // calls getView rather than once here.
        if (item_btn_use_custom_locker.isChecked) {
            localConfig.customLockerViewProvider = object : INovLockerViewProvider {
                override fun getView(): AbsNovLockerView {
                    return createCustomLockerView()
                }
            }
        }
        if (item_btn_use_custom_dialog.isChecked) {
            localConfig.customMenuDialogViewProvider = object : INovMenuDialogViewProvider {
                override fun getView(): AbsNovMenuDialogView {
                    return createCustomDialogView()
                }
            }
        }
        // Without this interceptor no page is intercepted for locking, even though onEnter still
        // fills lockMap.
        if (item_btn_insert_locker.isChecked) {
            localConfig.lockerInterceptor = createLockerInterceptor()
        }
        if (item_btn_insert_middle_ad_line.isChecked) {
            localConfig.middleLineAdProvider = createMiddleLineAdProvider()
        }
        if (item_btn_insert_middle_ad_page.isChecked) {
            localConfig.middlePageAdProvider = createMiddlePageAdProvider()
        }
        if (item_btn_add_reader_banner.isChecked) {
            localConfig.bannerViewAdProvider = object : INovBannerAdProvider {
                override fun getView(): AbsNovBannerView {
                    return createReaderBanner()
                }
            }
        }

        localConfig.defaultPageTurnMode = pageTurnMode
        // The text-size field must hold a whole number when the reader opens; toInt throws on
        // blank or non-numeric text.
        localConfig.defaultTextSize = item_et_default_para_text_size.text.toString().toInt()
        // Blank or non-numeric text here is skipped, leaving endPageRecSize at the config default.
        item_et_reader_end_rec_size.text.toString().toIntOrNull()?.let { localConfig.endPageRecSize = it }
        myEndPageCardStyle?.let { localConfig.endPageCardStyle = it }

        val params = NovWidgetReaderParams(story, localConfig)
        // If NovSdk.factory() returns null, the reader is not opened.
        NovSdk.factory()?.openReader(params)
    }

    /**
     * 0，自定义锁章View
     */
    private fun createCustomLockerView(): StoryLockerView {
        // The locker fills its parent, inflates the locker layout as its only child, and exposes
        // that layout's button as unlockButton so the locker view can attach unlock handling to
        // it.
        val lockerView = StoryLockerView(this)
        lockerView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        val realView = View.inflate(this, R.layout.story_view_reader_locker, null)
        lockerView.addView(realView)
        lockerView.unlockButton = realView.findViewById(R.id.btn_locker)
        // Height given to the locker in pixels, converted from 550 dp by UIUtil.
        lockerView.realMeasureHeight = UIUtil.dp2px(550f)
        return lockerView
    }

    /**
     * 1，自定义菜单弹框View
     */
    private fun createCustomDialogView(): StoryMenuDialogView {
        // Both the wrapper and the inflated content are set to match their parent, so the custom
        // menu covers the whole area the reader gives it. The two buttons only show toasts.
        val dialogView = StoryMenuDialogView(this)
        dialogView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        val realView = View.inflate(this, R.layout.story_view_reader_custom_dialog, null)
        realView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        val button1 = realView.findViewById<Button>(R.id.button1)
        button1.setOnClickListener {
            Toast.makeText(this, "进入广告1", Toast.LENGTH_SHORT).show()
        }
        val button2 = realView.findViewById<Button>(R.id.button2)
        button2.setOnClickListener {
            Toast.makeText(this, "进入广告2", Toast.LENGTH_SHORT).show()
        }
        dialogView.addView(realView)
        return dialogView
    }

    /**
     * 2，自定义解锁窗口事件监听
     */
    private fun createUnlockListener(): INovUnlockListener {
        // Logs unlock start and end. On a successful end it marks the page's chapter as unlocked,
        // and in custom ad mode it loads and plays a rewarded video itself.
        return object : INovUnlockListener {

            override fun onUnlockStart(storyInfo: NovStory, pageInfo: NovPage) {
                DemoLog.d(TAG, "onUnlockStart story=${storyInfo}, page=${pageInfo}")
            }

            override fun onUnlockEnd(
                isSuccess: Boolean,
                status: UnlockErrorStatus?,
                storyInfo: NovStory?,
                pageInfo: NovPage?
            ) {
                DemoLog.d(
                    TAG,
                    "onUnlockEnd isSuccess=${isSuccess} status=${status} story=${storyInfo}, page=${pageInfo}"
                )
                // Setting the entry to false makes the interceptor stop blocking that chapter's
                // first page, and makes onChapterSelected skip it when looking for the first
                // locked chapter.
                if (isSuccess && pageInfo != null) {
                    lockMap[pageInfo.chapterId] = false
                }
            }

            /**
             * The callback must get either onShow and a reward result, or a failed result; the
             * reader waits on it to decide the unlock.
             */
            override fun onShowCustomAd(callback: INovUnlockListener.CustomAdCallback) {
                DemoLog.d(TAG, "onShowCustomAd")
                val adSlot = AdSlot.Builder()
                    .setCodeId("YOUR_REWARD_CODE_ID")
                    .setAdLoadType(TTAdLoadType.LOAD)
                    .build()
                TTAdSdk.getAdManager().createAdNative(this@StoryReaderConfigActivity)
                    .loadRewardVideoAd(adSlot, object : TTAdNative.RewardVideoAdListener {
                        override fun onRewardVideoCached(ad: TTRewardVideoAd?) {
                        }

                        override fun onRewardVideoCached() {
                        }

                        // A load failure is reported to the reader as a failed reward, so the
                        // unlock ends instead of waiting.
                        override fun onError(code: Int, message: String?) {
                            DemoLog.e(TAG, "loadRewardVideoAd error code=${code}, msg=${message}")
                            callback.onRewardVerify(NovRewardAdResult(false))
                        }

                        override fun onRewardVideoAdLoad(ttRewardVideoAd: TTRewardVideoAd?) {
                            if (ttRewardVideoAd != null) {
                                ttRewardVideoAd.setRewardAdInteractionListener(object :
                                    RewardAdInteractionListener {
                                    override fun onAdShow() {
                                        Toast.makeText(
                                            this@StoryReaderConfigActivity,
                                            "自定义广告展示",
                                            Toast.LENGTH_LONG
                                        ).show()
                                        // Tells the reader the custom ad is on screen; an empty
                                        // string is passed as the argument.
                                        callback.onShow("")
                                    }

                                    override fun onAdVideoBarClick() {
                                    }

                                    override fun onAdClose() {
                                    }

                                    override fun onVideoComplete() {
                                    }

                                    override fun onVideoError() {
                                    }

                                    override fun onRewardVerify(
                                        rewardVerify: Boolean,
                                        rewardAmount: Int,
                                        rewardName: String?,
                                        errorCode: Int,
                                        errorMsg: String?
                                    ) {
                                    }

                                    override fun onSkippedVideo() {
                                    }

                                    // The reward result sent to the reader comes from
                                    // onRewardArrived's validity flag; the onRewardVerify method
                                    // above does nothing.
                                    override fun onRewardArrived(
                                        isRewardValid: Boolean,
                                        rewardType: Int,
                                        extraInfo: Bundle
                                    ) {
                                        val reward = NovRewardAdResult(isRewardValid)
                                        callback.onRewardVerify(reward)
                                    }
                                })
                                // The ad is shown over this activity, and its listener is set
                                // before showing so that onAdShow and onRewardArrived are not
                                // missed.
                                ttRewardVideoAd.showRewardVideoAd(this@StoryReaderConfigActivity)
                            }
                        }
                    })
            }
        }
    }

    /**
     * 3，自定义拦截器
     */
    private fun createLockerInterceptor(): INovLockerInterceptor {
        // Blocks only the first page of a chapter still marked locked. For example, with chapter
        // "3" locked, page index 0 is intercepted and page index 1 is not. After a successful
        // unlock, or for a chapter id missing from lockMap, nothing is intercepted.
        return object : INovLockerInterceptor {
            override fun onInterceptPage(page: NovPage): Boolean {
                return lockMap[page.chapterId] == true && page.pageIndex == 0
            }
        }
    }

    /**
     * 阅读器事件监听
     */
    private fun createReaderListener(): INovReaderListener {
        return object : INovReaderListener {

            /**
             * Read once when the listener is created in openReader, so changing the switch while
             * the reader is open has no effect until the next open.
             */
            private val isDelegateBackPressed = item_btn_show_exit_dialog.isChecked

            /**
             * Casts map["storyInfo"] to NovStory and marks chapters "1" through total as locked. A
             * total of 0 gives an empty range and adds nothing, while entries from an earlier
             * reader session stay in the map.
             */
            override fun onEnter(map: Map<String, Any>) {
                DemoLog.d(TAG, "onEnter map=${map}")
                val story = map["storyInfo"] as NovStory
                for (i in 1..story.total) {
                    lockMap[i.toString()] = true
                }
            }

            override fun onExit(map: Map<String, Any>) {
                DemoLog.d(TAG, "onExit map=${map}")
            }

            override fun onPageSelected(map: Map<String, Any>) {
                DemoLog.d(TAG, "onPageSelected map=${map}")
            }

            /**
             * Returns null unless the locker switch is on and some chapter is still locked.
             * Otherwise it returns whether the selected chapter is locked, paired with the first
             * locked chapter id. For example, with total 3 and chapter "1" unlocked, selecting "3"
             * gives (true, "2").
             */
            override fun onChapterSelected(map: Map<String, Any>): Pair<Boolean, String>? {
                DemoLog.d(TAG, "onChapterSelected map=${map}")
                val chapterId = map["chapterId"] as String
                var targetChapterId: String? = null
                var record: Pair<Boolean, String>? = null
                // 找出未解锁的最小章节id，与当前章节id匹配
                for ((chapter, isLock) in lockMap) {
                    if (isLock) {
                        targetChapterId = chapter
                        break
                    }
                }
                if (targetChapterId != null && item_btn_insert_locker.isChecked) {
                    record = Pair(lockMap[chapterId] == true, targetChapterId!!)
                }
                return record
            }

            override fun onBookEnd(map: Map<String, Any>) {
                DemoLog.d(TAG, "onBookEnd map=${map}")
            }

            override fun isDelegateBackPressed(): Boolean {
                return isDelegateBackPressed
            }

            /**
             * For a story not yet marked as favorite, asks whether to add it to the shelf.
             * Confirming calls onShelf and then onFinished, while cancelling calls only
             * onFinished, so every path ends with onFinished.
             */
            override fun onBackPressed(
                context: Activity,
                story: NovStory,
                callback: INovReaderListener.INovBackCallback
            ) {
                if (!story.isFavorite) {
                    AlertDialog.Builder(context).apply {
                        setTitle("要加入书架吗")
                        setMessage("加入书架，方便下次查看哦。")
                        setPositiveButton("确认") { dialog, _ ->
                            dialog.dismiss()
                            callback.onShelf()
                            callback.onFinished()
                        }
                        setNegativeButton("取消") { dialog, _ ->
                            dialog.dismiss()
                            callback.onFinished()
                        }
                        show()
                    }
                } else {
                    callback.onFinished()
                }
            }
        }
    }

    /**
     * 4，自定义行间广告View
     */
    private fun createMiddleLineAdProvider(): INovMiddleLineAdProvider {
        return object : INovMiddleLineAdProvider {
            /**
             * The start field must hold a whole number whenever the reader asks; toInt throws on
             * blank or non-numeric text.
             */
            override fun getStartLineNumber(): Int {
                return item_et_middle_ad_line_start.text.toString().toInt()
            }

            /**
             * Returns the same interval from the text field whatever originalPageSize is passed.
             */
            override fun getInsertInterval(originalPageSize: Int): Int {
                return item_et_middle_ad_line_interval.text.toString().toInt()
            }

            /**
             * Builds a new line-ad view with fixed title, description, source and button text on
             * every call.
             */
            override fun getView(): AbsNovLineView {
                val adLine = StoryMiddleAdLine(this@StoryReaderConfigActivity)
                adLine.setTitle("不要再玩假传奇了！今日霸气公测 \uD83D\uDCA5")
                adLine.setDesc("跟天南海北的人一起打怪！升级！爆装备！别提多爽了！\uD83D\uDC36")
                adLine.setAdFrom("真·传奇游戏")
                adLine.setActionText("立即下载")
                return adLine
            }
        }
    }

    /**
     * 5，自定义整屏广告View
     */
    private fun createMiddlePageAdProvider(): INovMiddlePageAdProvider {
        return object : INovMiddlePageAdProvider {
            /**
             * The interval field must hold a whole number; toInt throws otherwise.
             */
            override fun getPageInterval(): Int {
                return item_et_middle_ad_page_interval.text.toString().toInt()
            }

            override fun getView(): AbsNovPageView {
                val adPage = StoryMiddleAdPage(this@StoryReaderConfigActivity)
                // The page's content layout is cast to ViewGroup and filled with a feed ad view by
                // CsjAdFeedUtil.
                CsjAdFeedUtil.inflateAdView(adPage.contentLayout as ViewGroup)
                return adPage
            }
        }
    }

    /**
     * 6，自定义banner广告View
     */
    private fun createReaderBanner(): AbsNovBannerView {
        val bannerView = StoryBannerView(this)
        bannerView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        val realView = View.inflate(
            this@StoryReaderConfigActivity,
            R.layout.story_view_reader_banner,
            null
        )
        bannerView.addView(realView)
        // The banner ad is loaded into the container inside the inflated layout, and the wrapper
        // view is returned straight away without waiting for the load.
        CsjAdBannerUtil.load(realView.findViewById(R.id.fl_banner_container))

        // Height given to the banner in pixels, converted from 50 dp by UIUtil.
        bannerView.realMeasureHeight = UIUtil.dp2px(50f)
        return bannerView
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the listener added in onCreate, so the bus no longer holds this activity after
        // it is destroyed.
        Bus.getInstance().removeListener(busListener)
    }
}
