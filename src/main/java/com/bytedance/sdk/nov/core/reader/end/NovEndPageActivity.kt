/*
 * Shows the end-of-book page for a story: a header with the book name and a vertical list of
 * recommended stories fetched from RecommendApi. start() puts the reader params in a companion
 * field and the story in the intent. onCreate takes the params, checks the story, wires the header
 * and builds the list adapter, then requests recommendations that are appended to that adapter.
 * Tapping a recommendation reopens the reader with the same params object pointed at the tapped
 * story and closes this page. onResume and onPause drive item-exposure tracking and log how long
 * the page stayed visible.
 */
package com.bytedance.sdk.nov.core.reader.end

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.djx.core.business.view.rv.adapter.MultiItemTypeAdapter
import com.bytedance.sdk.djx.core.business.view.rv.base.BaseViewHolder
import com.bytedance.sdk.djx.core.business.view.rv.decoration.LinearItemDecoration
import com.bytedance.sdk.djx.model.DJXError
import com.bytedance.sdk.djx.net.api.IApiCallback
import com.bytedance.sdk.djx.proguard2.api.RecommendApi
import com.bytedance.sdk.djx.proguard2.convert.NovStoryConverter
import com.bytedance.sdk.djx.proguard2.model.RecommendResponse
import com.bytedance.sdk.djx.proguard2.stats.ItemShowTracker
import com.bytedance.sdk.djx.proguard2.stats.NovEventLogger
import com.bytedance.sdk.djx.utils.AssertHelper
import com.bytedance.sdk.djx.utils.LG
import com.bytedance.sdk.djx.utils.UIUtil
import com.bytedance.sdk.nov.api.model.NovStory
import com.bytedance.sdk.nov.api.params.NovWidgetReaderParams
import com.bytedance.sdk.nov.core.reader.NovReaderLauncher
import com.bytedance.sdk.nov.novsdk_core.R
import java.io.Serializable

/**
 * 结束页
 */
class NovEndPageActivity : AppCompatActivity() {
  
  /**
   * Assigned only from pendingParams in restorePendingParams. If start() did not supply params
   * before this instance was created, it stays uninitialized, and both the list setup and the
   * request check isInitialized and return early.
   */
  private lateinit var readerParams: NovWidgetReaderParams
  private var story: NovStory? = null
  private var adapter: RecommendAdapter? = null
  private val recommendTracker = ItemShowTracker()
  /**
   * -1 means no visit is open. onResume stores a timestamp here, and onPause logs a stay only
   * while the value is positive.
   */
  private var resumeTime: Long = -1L

  companion object Launcher {

    /**
     * The params object passes to the new instance through this static field, since only storyInfo
     * goes into the intent. It is cleared on first read, so a later onCreate cannot pick up stale
     * params.
     */
    private var pendingParams: NovWidgetReaderParams? = null

    fun start(context: Context, params: NovWidgetReaderParams?) {
      // A null params value starts nothing.
      if (params == null) {
        return
      }
      pendingParams = params
      val intent = Intent(context, NovEndPageActivity::class.java)
      // Starting an activity from a non-Activity context requires a new task.
      if (context !is Activity) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      }
      // The story travels in the intent under the key that onCreate reads back.
      intent.putExtra("k_story_info", params.storyInfo as Serializable)
      context.startActivity(intent)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // Sets the enter animation for this page before the base class creates the window.
    overridePendingTransition(R.anim.reader_anim_right_in, R.anim.reader_anim_right_out)
    super.onCreate(savedInstanceState)
    setContentView(R.layout.nov_activity_end_page)

    // Must run before setupRecommendList and loadRecommendations, because both depend on
    // readerParams.
    restorePendingParams()

    AssertHelper.throwNull(intent, "NovEndPageActivity intent is NULL, plz check your setter")
    story = intent.getSerializableExtra("k_story_info") as? NovStory
    // A missing story, or an extra that is not a NovStory, closes the page and stops
    // initialization, so no views are bound.
    if (story == null) {
      LG.e("NovEndPageActivity", "NovReaderConfig should not be null")
      onBackPressed()
      return
    }
    if (story != null && story!!.isInvalid()) {
      LG.e("NovEndPageActivity", "NovReaderConfig is isInvalid, params=$story")
      onBackPressed()
      return
    }

    // The order matters: setupRecommendList stores the adapter that the response handler in
    // loadRecommendations appends to.
    bindButtons()
    bindTitles()
    setupRecommendList()
    loadRecommendations()
  }

  private fun restorePendingParams() {
    pendingParams?.let {
      readerParams = it
    }
    pendingParams = null
  }

  private fun bindButtons() {
    // Tip 2 starts hidden and is shown only when the request returns a non-empty list.
    getMoreButton().visibility = View.GONE
    getBackButton().setOnClickListener { onBackPressed() }
    // Tapping the book name closes the page, the same as the back button.
    getBookNameView().setOnClickListener { onBackPressed() }
    // Taps on the bookshelf label are consumed but do nothing.
    getAddBookshelfView().setOnClickListener(NoOpClickListener)
    getTip2View().visibility = View.GONE
  }

  private fun bindTitles() {
    getBookNameView().text = story?.title ?: ""
    getAddBookshelfView().text = "加入书架"
  }

  private fun setupRecommendList() {
    getRecommendRecycler().layoutManager = LinearLayoutManager(this@NovEndPageActivity)
    getRecommendRecycler().addItemDecoration(
      LinearItemDecoration(
        LinearLayoutManager.VERTICAL,
        UIUtil.dp2px(16f),
        0
      )
    )

    // The tracker is attached before the adapter exists, and it reports exposures through
    // RecommendStatsListener.
    recommendTracker.attach(getRecommendRecycler(), RecommendStatsListener())

    if (!::readerParams.isInitialized) {
      LG.e("NovEndPageActivity", "readerParams has not been initialized")
      return
    }
    // The adapter receives readerParams so that its item views can choose the card style from
    // readerConfig.
    val adapter = RecommendAdapter(this@NovEndPageActivity, readerParams).also { it.setup() }
    getRecommendRecycler().adapter = adapter
    adapter.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
      override fun onItemClick(view: View?, data: Any?, holder: BaseViewHolder?, position: Int) {
        if (data is NovStory && this@NovEndPageActivity::readerParams.isInitialized) {
          NovEventLogger.logItemClick(data, "recommendpage")
          // apply changes the shared readerParams in place, replacing storyInfo with the tapped
          // story, and then hands that object to the launcher before this page finishes.
          NovReaderLauncher.open(2, readerParams.apply { storyInfo = data })
          finish()
        }
      }

      override fun onItemLongClick(view: View?, data: Any?, holder: BaseViewHolder?, position: Int): Boolean {
        // Returning true consumes long presses without any other action.
        return true
      }
    })
    // Stored in the field so the request callback can append results to it.
    this@NovEndPageActivity.adapter = adapter
  }

  private fun loadRecommendations() {
    val req = RecommendApi.Request()
    if (!::readerParams.isInitialized) {
      LG.e("NovEndPageActivity", "readerParams has not been initialized")
      return
    }
    // The request is built from readerParams: the current story id, the end-page flag, type 5, the
    // count from endPageRecSize, the configured book ids (an empty list when null) and the story's
    // category id.
    req.setStoryId(readerParams.storyInfo.id)
    req.setEndPage(true)
    req.setType(5)
    req.setCount(readerParams.readerConfig.endPageRecSize)
    req.setBookIds(readerParams.readerConfig.endPageBookIds ?: emptyList())
    req.setCategoryId(readerParams.storyInfo.categoryId)

    RecommendApi.fetch(req, object : IApiCallback<RecommendResponse> {
      override fun onApiSuccess(result: RecommendResponse?) {
        handleSuccess(result)
      }

      override fun onApiFailure(e: DJXError, result: RecommendResponse?) {
        handleFailure(e, result)
      }

      private fun handleSuccess(result: RecommendResponse?) {
        // Tip 2 is shown only when data is non-null and non-empty; for example, 0 items hides it.
        getTip2View()?.let { tip2 ->
          tip2.visibility = if (result?.data.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        adapter?.addAll(
          result?.data?.let { data ->
            NovStoryConverter.toStories(data)
          }
        )
      }

      private fun handleFailure(error: DJXError, result: RecommendResponse?) {
        // On failure, only tip 2 is hidden and the list is left as it is.
        getTip2View()?.let { it.visibility = View.GONE }
      }
    })
  }

  override fun onBackPressed() {
    super.onBackPressed()
    // Sets the exit animation after the base class starts finishing.
    overridePendingTransition(R.anim.reader_anim_left_to_right, R.anim.reader_anim_right_to_left )
  }

  override fun onResume() {
    super.onResume()
    recommendTracker.resume()
    // elapsedRealtime is monotonic, so the stay duration is not affected by wall-clock changes.
    resumeTime = SystemClock.elapsedRealtime()
    NovEventLogger.logPageShow("recommendpage")
  }

  override fun onPause() {
    super.onPause()
    recommendTracker.pause()
    // Example: resume at 10000 ms and pause at 13500 ms logs 3500 ms. Resetting the value to -1
    // stops a second onPause without a resume from logging again.
    if (resumeTime > 0L) {
      val dur = SystemClock.elapsedRealtime() - resumeTime
      NovEventLogger.logPageStay("recommendpage", dur)
      resumeTime = -1L
    }
  }

  /**
   * Each view lookup below is resolved once, on first access, which must come after
   * setContentView.
   */
  private val backButtonLazy by lazy {
    findViewById<View>(R.id.back_button)
  }
  private fun getBackButton(): View = backButtonLazy

  private val bookNameLazy by lazy {
    findViewById<TextView>(R.id.book_name)
  }
  private fun getBookNameView(): TextView = bookNameLazy

  private val addBookshelfLazy by lazy {
    findViewById<TextView>(R.id.add_bookshelf)
  }
  private fun getAddBookshelfView(): TextView = addBookshelfLazy

  private val moreButtonLazy by lazy {
    findViewById<View>(R.id.more_button)
  }
  private fun getMoreButton(): View = moreButtonLazy

  private val line1Lazy by lazy {
    findViewById<View>(R.id.nov_end_page_line_1)
  }

  private val line2Lazy by lazy {
    findViewById<View>(R.id.nov_end_page_line_2)
  }

  private val line3Lazy by lazy {
    findViewById<View>(R.id.nov_end_page_line_3)
  }

  private val tip1Lazy by lazy {
    findViewById<TextView>(R.id.nov_end_page_tip_1)
  }

  private val tip2Lazy by lazy {
    findViewById<TextView>(R.id.nov_end_page_tip_2)
  }
  private fun getTip2View(): TextView = tip2Lazy

  private val recyclerLazy by lazy {
    findViewById<RecyclerView>(R.id.nov_end_page_recycler)
  }
  private fun getRecommendRecycler(): RecyclerView = recyclerLazy

  /**
   * A single shared listener whose taps do nothing.
   */
  private object NoOpClickListener : View.OnClickListener {
    override fun onClick(v: View?) { /* no-op */ }
  }

  /**
   * After the base handling, forwards each item exposure, with its begin and end timestamps, to
   * the page's event log.
   */
  class RecommendStatsListener : ItemShowTracker.Listener() {
    override fun onItemShow(story: NovStory?, index: Int, beginTs: Long, endTs: Long) {
      super.onItemShow(story, index, beginTs, endTs)
      NovEventLogger.logItemShow("recommendpage", beginTs, endTs, story)
    }
  }
}
