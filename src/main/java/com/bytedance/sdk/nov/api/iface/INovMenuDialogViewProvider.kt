package com.bytedance.sdk.nov.api.iface

import com.bytedance.sdk.nov.api.widget.AbsNovMenuDialogView

/**
 * 菜单对话框中的控件提供
 */
interface INovMenuDialogViewProvider: INovBaseViewProvider<AbsNovMenuDialogView>
