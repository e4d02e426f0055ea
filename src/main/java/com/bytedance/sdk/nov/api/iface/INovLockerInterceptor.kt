/*
 * Hook that decides, for each NovPage, whether that page is intercepted.
 */
package com.bytedance.sdk.nov.api.iface

import com.bytedance.sdk.nov.api.model.NovPage

interface INovLockerInterceptor {
    /**
     * @return true，表示拦截
     */
    fun onInterceptPage(page: NovPage):Boolean
}
