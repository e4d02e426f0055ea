/*
 * Binds saved novels (NovStory) into fixed-width list cells and, on a click, opens the reader for
 * that story before notifying the caller. The reader config wires three callbacks that share the
 * static HomeFragment.chapterUnlock list and the HomeFragment.unlockChapter map, which is keyed by
 * story title. On entering a story, onEnter loads that title's unlocked chapter ids into
 * chapterUnlock. The page interceptor and the chapter-selection hook then read that list. A
 * successful unlock appends to it and stores it back under the title.
 */
package com.news.nexafeed.ui.mine.binder

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bytedance.sdk.demo.base.utils.setOnDebouncedClickListener
import com.bytedance.sdk.nov.api.NovSdk
import com.bytedance.sdk.nov.api.iface.INovLockerInterceptor
import com.bytedance.sdk.nov.api.iface.INovReaderListener
import com.bytedance.sdk.nov.api.iface.INovUnlockListener
import com.bytedance.sdk.nov.api.model.NovPage
import com.bytedance.sdk.nov.api.model.NovStory
import com.bytedance.sdk.nov.api.params.NovReaderConfig
import com.bytedance.sdk.nov.api.params.NovWidgetReaderParams
import com.news.nexafeed.R
import com.news.nexafeed.base.adapter.ItemViewBinder
import com.news.nexafeed.ui.fragment.HomeFragment

/**
 * 小说收藏
 *
 */
class MineFeedItemNovelBinder(
    var context: Context?,
    var type: String?,
    private val itemWidth: Int,
    private val clickListener: ((NovStory, Int) -> Unit)?
) : ItemViewBinder<NovStory, MineFeedItemNovelBinder.ViewHolder> {
    override fun isForViewType(item: Any): Boolean {
        return item is NovStory
    }

    /**
     * Every holder gets the same itemWidth, so all cells in the list share one width.
     */
    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(getLayoutId(), parent, false)
        return ViewHolder(view, itemWidth)
    }

    class ViewHolder(itemView: View, width: Int) : RecyclerView.ViewHolder(itemView) {
        var viewContainer: ConstraintLayout? = itemView.findViewById(R.id.viewContainer)
        var tvTitle: TextView? = itemView.findViewById(R.id.tv_media_name)
        var ivMainImg: ImageView? = itemView.findViewById(R.id.iv_media)
        var tvSource: TextView? = itemView.findViewById(R.id.tv_media_desc)
        var tvFollowers: TextView? = itemView.findViewById(R.id.tv_media_followers)

        init {
            // Integer arithmetic truncates before multiplying, so width 300 gives 60*7 = 420 and
            // width 302 also gives 420; the cover keeps a 5:7 portrait ratio, while the container
            // takes the full width and wraps its height around the image and the text rows.
            val height = width / 5 * 7
            ivMainImg?.layoutParams?.height = height
            viewContainer?.layoutParams?.apply {
                this.height = ViewGroup.LayoutParams.WRAP_CONTENT
                this.width = width
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int, item: NovStory) {
        holder.tvTitle?.text = item.title
        // The two resource strings are formatted with item.index and item.total; with a null
        // context both texts are set to null and show empty.
        holder.tvSource?.text = context?.getString(R.string.novel_last_seen_episode, item.index)
        holder.tvFollowers?.text = context?.getString(R.string.novel_completed, item.total)

        Glide.with(context)
            .load(item.coverImage)
            .error(R.mipmap.pic_vertical_def)
            .into(holder.ivMainImg!!)
        // The reader is opened first, then clickListener receives the item and the position
        // captured at bind time.
        holder.itemView.setOnDebouncedClickListener {
            initNovelWidget(item)
            clickListener?.invoke(item, position)
        }
    }


    private fun initNovelWidget(item: NovStory) {
        // With no factory the reader is not opened, but the click still reaches clickListener.
        if (NovSdk.factory() == null) return
        NovSdk.factory().takeIf { it != null }?.apply {
            val novReaderConfig = NovReaderConfig().apply {
                rewardCodeId = "YOUR_REWARD_CODE_ID"
                lockerInterceptor = object : INovLockerInterceptor {
                    override fun onInterceptPage(page: NovPage): Boolean {
                        val isFirstPage = page.pageIndex == 0 && Integer.parseInt(
                            page.chapterId
                        ) > 3
                        // Chapter ids are parsed as integers, so a non-numeric chapterId throws
                        // NumberFormatException. A chapter above 3 is intercepted unless its id is
                        // in chapterUnlock: chapter "5" with ["4"] returns true, with ["4","5"]
                        // returns false, and with no list returns true.
                        return if (Integer.parseInt(page.chapterId) > 3) {
                            if (HomeFragment.chapterUnlock == null) {
                                true
                            } else {
                                !HomeFragment.chapterUnlock!!.contains(page.chapterId)
                            }

                        } else {
                            isFirstPage
                        }
                    }

                }
                unlockListener = object : INovUnlockListener {
                    override fun onShowCustomAd(callback: INovUnlockListener.CustomAdCallback) {
                    }

                    override fun onUnlockStart(storyInfo: NovStory, pageInfo: NovPage) {
                    }

                    override fun onUnlockEnd(
                        isSuccess: Boolean,
                        status: INovUnlockListener.UnlockErrorStatus?,
                        storyInfo: NovStory?,
                        pageInfo: NovPage?
                    ) {
                        // Only a successful unlock with a non-null page is recorded. The list is
                        // created on first use, and the same list instance is stored in
                        // unlockChapter under the story's title.
                        pageInfo?.takeIf { isSuccess }?.let {
                            if (HomeFragment.chapterUnlock == null) {
                                HomeFragment.chapterUnlock = arrayListOf()
                            }
                            // add does not check for an existing entry, so unlocking the same
                            // chapter twice stores its id twice.
                            HomeFragment.chapterUnlock!!.add(pageInfo.chapterId)
                            HomeFragment.unlockChapter.put(
                                item.title, HomeFragment.chapterUnlock!!
                            )
                        }
                    }
                }
                readerListener = object : INovReaderListener {
                    override fun onBackPressed(
                        context: Activity, story: NovStory, callback: INovReaderListener.INovBackCallback
                    ) {
                    }

                    override fun isDelegateBackPressed(): Boolean {
                        return false
                    }

                    // Only a String chapterId above 3 yields a pair. With no unlocked ids it
                    // returns (false, "3"). If the id is not unlocked, it returns false with the
                    // last unlocked id, so selecting "7" with ["4","5"] gives (false, "5"). A
                    // missing or non-String chapterId, or one of 3 or less, yields null.
                    override fun onChapterSelected(params: Map<String, Any>): Pair<Boolean, String?>? {
                        (params["chapterId"] as? String)?.let {
                            if (Integer.parseInt(it) > 3) {
                                HomeFragment.chapterUnlock ?: return Pair(
                                    false, "3"
                                )
                                if (HomeFragment.chapterUnlock.isNullOrEmpty()) return Pair(
                                    false, "3"
                                )
                                if (!HomeFragment.chapterUnlock!!.contains(it)) {
                                    return Pair(
                                        false, HomeFragment.chapterUnlock!![HomeFragment.chapterUnlock!!.size - 1]

                                    )
                                }
                                return Pair(false, "3")
                            }
                        }
                        return null
                    }

                    override fun onEnter(params: Map<String, Any>) {
                        (params["storyInfo"] as? NovStory)?.run {
                            // This swaps the shared list to this title's stored list, so unlocks
                            // from one story are not seen in another; otherwise the interceptor
                            // would still read the previous story's list. An unseen title gets a
                            // fresh empty list, which is put into unlockChapter only after its
                            // first successful unlock.
                            HomeFragment.chapterUnlock = HomeFragment.unlockChapter[title]
                            if (HomeFragment.chapterUnlock == null) {
                                HomeFragment.chapterUnlock = arrayListOf()
                            }
                        }

                    }

                    override fun onExit(params: Map<String, Any>) {
                    }

                    override fun onPageSelected(params: Map<String, Any>) {
                    }

                    override fun onBookEnd(params: Map<String, Any>) {
                    }

                }
            }

            // The story and the assembled config go to the factory's openReader inside the apply
            // block.
            val readerParams = NovWidgetReaderParams(item, novReaderConfig)
            openReader(readerParams)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.item_mine_pager_media
    }
}
