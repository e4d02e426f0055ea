/*
 * Callbacks a listener receives when a page refresh starts and finishes.
 */
package com.news.nexafeed.ui.pager

interface OnRefreshListener {

    /**
     * 刷新开始
     */
    fun onRefreshStart()

    /**
     * 刷新完成
     */
    fun onRefreshFinish()
}
