/*
 * Banner ad provider that supplies an AbsNovBannerView through the generic getView contract.
 */
package com.bytedance.sdk.nov.api.iface

import com.bytedance.sdk.nov.api.widget.AbsNovBannerView

interface INovBannerAdProvider: INovBaseViewProvider<AbsNovBannerView>
