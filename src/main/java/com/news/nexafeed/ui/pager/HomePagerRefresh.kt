/*
 * A contract for a page that can refresh and accept a refresh listener.
 */
package com.news.nexafeed.ui.pager

interface HomePagerRefresh {

    fun setRefreshState()

    /**
     * 设置下拉刷新回调
     */
    fun setOnRefreshListener(onRefreshListener: OnRefreshListener?)
}
