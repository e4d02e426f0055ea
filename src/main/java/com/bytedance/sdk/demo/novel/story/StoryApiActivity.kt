/*
 * Builds a screen of buttons where each button sends one NovSdk story service request and prints
 * the outcome into one shared text view. Every handler follows the same path: it clears the text
 * view, reads and checks any input field, calls the service through a null-safe call, then writes
 * either the JSON-formatted data or the error code and message. The text view is the only state
 * the handlers share, so whichever callback arrives last decides what is shown. Fields that take
 * an id are checked only for emptiness before toInt.
 */
package com.bytedance.sdk.demo.novel.story

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.sdk.demo.base.bus.utils.JsonFormat
import com.bytedance.sdk.demo.novel.R
import com.bytedance.sdk.djx.model.DJXError
import com.bytedance.sdk.djx.model.DJXOthers
import com.bytedance.sdk.nov.api.INovCallback
import com.bytedance.sdk.nov.api.NovSdk
import com.bytedance.sdk.nov.api.model.NovCategory
import com.bytedance.sdk.nov.api.model.NovStory

class StoryApiActivity : AppCompatActivity() {

    /**
     * The view is looked up on first access, and only click handlers and their callbacks touch it.
     * Those run after setContentView has inflated the layout, so the lookup can find the view.
     */
    val tvInfo: TextView by lazy { findViewById(R.id.tv_story_api_info) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.story_activity_api)

        // Because of the safe call on findViewById, a layout without this button simply leaves it
        // unwired.
        findViewById<View>(R.id.btn_story_api_category)?.setOnClickListener {
            // The view is cleared first so that when service() returns null and no request is
            // made, it ends up blank instead of keeping an older result.
            tvInfo.text = ""
            NovSdk.service()
                ?.requestCategoryList(object : INovCallback<List<NovCategory>> {
                    override fun onSuccess(data: List<NovCategory>, others: DJXOthers?) {
                        // The whole list goes to JsonFormat.format, and the returned string
                        // replaces the current text.
                        tvInfo.text = JsonFormat.format(data)
                    }

                    override fun onError(error: DJXError) {
                        // Errors show as code, then message; for example, code 500 with msg "x"
                        // appears as "500, x".
                        tvInfo.text = "${error.code}, ${error.msg}"
                    }
                })
        }

        findViewById<View>(R.id.btn_story_api_search)?.setOnClickListener {
            tvInfo.text = ""
            val inputSearch = findViewById<EditText>(R.id.et_story_api_search_input).text.toString()
            // Only an empty string is rejected here, so whitespace-only text passes and is sent as
            // the keyword.
            if (inputSearch.isEmpty()) {
                Toast.makeText(it.context, "搜索关键词为空", Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }
            // The keyword is passed to searchStory unchanged, along with the fixed arguments true,
            // 1 and 20.
            NovSdk.service()?.searchStory(inputSearch, true, 1, 20, object : INovCallback<List<NovStory>> {
                override fun onSuccess(data: List<NovStory>, others: DJXOthers?) {
                    tvInfo.text = JsonFormat.format(data)
                }

                override fun onError(error: DJXError) {
                    tvInfo.text = "${error.code}, ${error.msg}"
                }
            })
        }

        findViewById<View>(R.id.btn_story_api_query_cate)?.setOnClickListener {
            tvInfo.text = ""
            val cateId = findViewById<EditText>(R.id.et_story_api_query_cate).text.toString()
            if (cateId.isEmpty()) {
                Toast.makeText(it.context, "类目id为空", Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }
            // cateId is parsed here without trimming, so text such as " 7" or "a" that is not a
            // plain integer makes toInt throw inside the click handler.
            NovSdk.service()?.requestStoryByCategory(cateId.toInt(), 1, 1, 20,
                object : INovCallback<List<NovStory>> {
                    override fun onSuccess(data: List<NovStory>, others: DJXOthers?) {
                        tvInfo.text = JsonFormat.format(data)
                    }

                    override fun onError(error: DJXError) {
                        tvInfo.text = "${error.code}, ${error.msg}"
                    }
                })
        }

        findViewById<View>(R.id.btn_story_api_query_ids)?.setOnClickListener {
            tvInfo.text = ""
            val praseIds = findViewById<EditText>(R.id.et_story_api_query_ids).text.toString()
            if (praseIds.isEmpty()) {
                Toast.makeText(it.context, "短故事id为空", Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }
            // For example, "12, 34," becomes [12, 34]. Spaces around each piece are trimmed and
            // empty pieces are skipped; any other piece that is not a plain integer makes toInt
            // throw.
            val inputIds = praseIds.split(",").map { id -> id.trim() }.filter { id -> id.isNotEmpty() }
                .map { id -> id.toInt() }
            // This second check is needed because input such as ", ," passes the emptiness check
            // above but leaves no ids after splitting and filtering.
            if (inputIds.isEmpty()) {
                Toast.makeText(it.context, "短故事id为空", Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }
            NovSdk.service()?.requestStoryByIds(inputIds, 1, 20, object : INovCallback<List<NovStory>> {
                override fun onSuccess(data: List<NovStory>, others: DJXOthers?) {
                    tvInfo.text = JsonFormat.format(data)
                }

                override fun onError(error: DJXError) {
                    tvInfo.text = "${error.code}, ${error.msg}"
                }
            })
        }

        // Unlike the other handlers, this one does not clear tvInfo. The previous result stays
        // visible until a callback replaces it, or stays indefinitely if service() returns null.
        findViewById<View>(R.id.btn_story_api_feed)?.setOnClickListener {
            NovSdk.service()?.requestStoryFeed(1, 20, 1,
                object : INovCallback<List<NovStory>> {
                    override fun onSuccess(data: List<NovStory>, others: DJXOthers?) {
                        tvInfo.text = JsonFormat.format(data)
                    }

                    override fun onError(error: DJXError) {
                        tvInfo.text = "${error.code}, ${error.msg}"
                    }
                })
        }

        findViewById<View>(R.id.btn_story_api_history)?.setOnClickListener {
            tvInfo.text = ""
            NovSdk.service()?.getStoryHistory(1, 20, object : INovCallback<List<NovStory>> {
                override fun onSuccess(data: List<NovStory>, others: DJXOthers?) {
                    tvInfo.text = JsonFormat.format(data)
                }

                override fun onError(error: DJXError) {
                    tvInfo.text = "${error.code}, ${error.msg}"
                }
            })
        }

        findViewById<View>(R.id.btn_story_api_fav_list)?.setOnClickListener {
            tvInfo.text = ""
            NovSdk.service()?.getStoryFavorite(1, 20, object : INovCallback<List<NovStory>> {
                override fun onSuccess(data: List<NovStory>, others: DJXOthers?) {
                    tvInfo.text = JsonFormat.format(data)
                }

                override fun onError(error: DJXError) {
                    tvInfo.text = "${error.code}, ${error.msg}"
                }
            })
        }

        findViewById<View>(R.id.btn_story_api_fav_yes)?.setOnClickListener {
            tvInfo.text = ""
            val storyId = findViewById<EditText>(R.id.et_story_api_fav_yes).text.toString()
            if (storyId.isEmpty()) {
                Toast.makeText(it.context, "短故事id为空", Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }
            // The callback's Boolean goes through JsonFormat.format in the same way as the story
            // lists do.
            NovSdk.service()?.storyFavorite(storyId.toInt(), object : INovCallback<Boolean> {
                override fun onSuccess(data: Boolean, others: DJXOthers?) {
                    tvInfo.text = JsonFormat.format(data)
                }

                override fun onError(error: DJXError) {
                    tvInfo.text = "${error.code}, ${error.msg}"
                }
            })
        }

        findViewById<View>(R.id.btn_story_api_fav_no)?.setOnClickListener {
            tvInfo.text = ""
            val storyId = findViewById<EditText>(R.id.et_story_api_fav_no).text.toString()
            if (storyId.isEmpty()) {
                Toast.makeText(it.context, "短故事id为空", Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }
            // This handler mirrors the favorite handler above, but reads its own input field and
            // calls storyFavoriteCancel instead.
            NovSdk.service()?.storyFavoriteCancel(storyId.toInt(), object : INovCallback<Boolean> {
                override fun onSuccess(data: Boolean, others: DJXOthers?) {
                    tvInfo.text = JsonFormat.format(data)
                }

                override fun onError(error: DJXError) {
                    tvInfo.text = "${error.code}, ${error.msg}"
                }
            })
        }
    }

    companion object {
        private const val TAG = "StoryApiActivity"
    }
}
