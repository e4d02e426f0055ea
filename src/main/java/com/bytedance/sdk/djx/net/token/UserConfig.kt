/*
 * Data class holding a user's id, type, OUID, login type and recommend switch.
 */
package com.bytedance.sdk.djx.net.token

data class UserConfig(
    val userId: String,
    val userType: Int,
    val userOUID: String,
    val loginType: String,
    val recommendSwitch: Boolean
)
