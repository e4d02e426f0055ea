/*
 * Base class whose onToast hook returns false unless a subclass overrides it.
 */
package com.bytedance.sdk.djx;

import android.content.Context;

public abstract class IDJXToastController {

    /**
     * 控制toast样式
     */
    public boolean onToast(Context context, String msg, DJXToastType type) {
        return false;
    }
}
