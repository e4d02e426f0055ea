/*
 * Update-check result with version name, description, url, channel and update flags.
 */
package com.news.nexafeed.entry

/**
 * Every field is nullable and defaults to null.
 */
data class CheckUpdateBean(
    var version_name: String? = null,
    var version_describe: String? = null,
    var url: String? = null,
    var channel: String? = null,
    var is_update: Boolean? = null,
    var forced_update: Boolean? = null
)
