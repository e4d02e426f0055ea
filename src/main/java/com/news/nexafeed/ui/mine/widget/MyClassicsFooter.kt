/*
 * A classic load-more footer that shows a no-more-data string and no text when loading finishes.
 */
package com.news.nexafeed.ui.mine.widget

import android.content.Context
import com.news.nexafeed.R
import com.scwang.smart.refresh.footer.ClassicsFooter

class MyClassicsFooter(context: Context) : ClassicsFooter(context) {
    init {
        mTextNothing = context.getString(R.string.recycler_view_load_no_more)
        mTextFinish=""
    }
}
