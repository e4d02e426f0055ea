package com.bytedance.sdk.nov.api.iface

import com.bytedance.sdk.nov.api.widget.AbsNovLockerView

/**
 * 解锁场景的控件提供，返回对应的控件实现
 */
interface INovLockerViewProvider: INovBaseViewProvider<AbsNovLockerView>
