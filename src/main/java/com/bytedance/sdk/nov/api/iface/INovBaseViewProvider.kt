/*
 * Generic contract for supplying a custom view of one AbsNovBaseView subtype.
 */
package com.bytedance.sdk.nov.api.iface

import com.bytedance.sdk.nov.api.widget.AbsNovBaseView

/**
 * 控件提供接口，返回实现的对应控件
 */
interface INovBaseViewProvider<BV : AbsNovBaseView> {
    fun getView(): BV
}
