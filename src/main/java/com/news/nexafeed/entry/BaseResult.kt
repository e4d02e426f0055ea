/*
 * Generic response wrapper carrying a status code, a message and an optional typed payload.
 */
package com.news.nexafeed.entry

data class BaseResult<T>(
    val code: Int = 0,
    val msg: String? = null,
    val data: T? = null
) {
    // 0 和 200 都表示成功
    val isSuccess: Boolean
        get() = code == 0 || code == 200
}
