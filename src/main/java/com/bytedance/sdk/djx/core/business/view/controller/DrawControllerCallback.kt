package com.bytedance.sdk.djx.core.business.view.controller

/**
 * onRelease means the view is removed, not just hidden as with onHide.
 */
interface DrawControllerCallback {

    /**
     * View Show
     */
    fun onShow()

    /**
     * View Hide
     */
    fun onHide()

    /**
     * View Remove
     */
    fun onRelease()

}
