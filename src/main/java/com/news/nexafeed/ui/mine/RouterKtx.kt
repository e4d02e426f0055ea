/*
 * Reified helpers that open activity T with optional extras, from a fragment (nothing happens when
 * it has no activity) or from any context.
 */
package com.news.nexafeed.ui.mine

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment

inline fun <reified T : Activity> Fragment.startActivityKtx(bundle: Bundle? = null) {
    activity?.run {
        val intent = Intent(this, T::class.java)
        bundle?.let { intent.putExtras(it) }
        startActivity(intent)
    }
}

inline fun <reified T : Activity> Context.startActivityKtx(bundle: Bundle? = null) {
    val intent = Intent(this, T::class.java)
    bundle?.let { intent.putExtras(it) }
    startActivity(intent)
}
