/*
 * Data class pairing a lockSet value with a list of unlock indices.
 */
package com.bytedance.sdk.djx.proguard.drama

data class DramaUnlockModel(
    val lockSet: Int,
    val unlockIndexList: List<Int>
)
