package com.news.nexafeed.adtracking

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The current time as event timestamps carry it, yyyy-MM-dd HH:mm:ss.
 */
val pushTime: String
    get() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date())
