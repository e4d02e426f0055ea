/*
 * Abstract line view that only inherits the abstract theme and height members, which subclasses
 * must implement.
 */
package com.bytedance.sdk.nov.api.widget

import android.content.Context
import android.util.AttributeSet

abstract class AbsNovLineView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AbsNovBaseView(context, attrs, defStyleAttr)
