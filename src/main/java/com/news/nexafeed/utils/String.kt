package com.news.nexafeed.utils

fun String?.isBlank(): Boolean = isNullOrBlank()

fun String?.isNotBlank(): Boolean = !isNullOrBlank()

/**
 * The string itself, or [default] when it is null or blank.
 */
fun String?.invalid(default: String = ""): String = if (isNullOrBlank()) default else this
