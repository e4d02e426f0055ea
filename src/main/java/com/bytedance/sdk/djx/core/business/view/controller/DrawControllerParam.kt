/*
 * Holds two flags, both off by default, that ask a draw controller widget to hide its like and
 * favorite buttons.
 */
package com.bytedance.sdk.djx.core.business.view.controller

import com.bytedance.sdk.djx.params.DJXWidgetParam

data class DrawControllerParam (
    /**
     * 隐藏点赞按钮
     */
    val hideLikeBtn: Boolean = false,

    /**
     * 隐藏收藏按钮
     */
    val hideFavorBtn: Boolean = false
) : DJXWidgetParam() {

    /**
     * Replaces the generated data-class text, so a new field shows up here only if it is added by
     * hand.
     */
    override fun toString(): String {
        return "DJXDrawControllerParam(" +
            "hideLikeBtn=$hideLikeBtn, " +
            "hideFavorBtn=$hideFavorBtn)"
    }
}
