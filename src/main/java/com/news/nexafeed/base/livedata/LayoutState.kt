package com.news.nexafeed.base.livedata

/**
 * 页面状态维护集合
 *
 * 注意：该类主要是 [SingleLiveData] 泛型数据使用
 *
 * ---
 *
 * Page State Maintenance Collection
 *
 * Note: This class is mainly used by the [SingleLiveData] generic data
 */
enum class LayoutState {
    /**
     * DIALOG_SHOWING and DIALOG_DISMISS drive the loading dialog, not the page content.
     */
    EMPTY, ERROR, SUCCESS, DIALOG_SHOWING, DIALOG_DISMISS
}
