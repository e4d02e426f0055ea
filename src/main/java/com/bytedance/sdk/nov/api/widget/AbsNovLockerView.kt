/*
 * Abstract locker view that, besides the base theme and height members, must expose a reassignable
 * unlock button view.
 */
package com.bytedance.sdk.nov.api.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

abstract class AbsNovLockerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AbsNovBaseView(context, attrs, defStyleAttr) {

    abstract var unlockButton:View
}
