/*
 * Shows a plain toast through ToastUtil; the context argument is not used.
 */
package com.news.nexafeed.utils;

import android.content.Context;

import com.news.nexafeed.widget.ToastUtil;

public class TToast {

    public static void show(Context context, String msg) {
        ToastUtil.showToast(ToastUtil.Status.NONE, msg);
    }
}
