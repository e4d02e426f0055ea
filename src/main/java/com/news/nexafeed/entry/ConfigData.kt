/*
 * Nullable config switches and a pop interval; every argument must be passed, even as null.
 */
package com.news.nexafeed.entry

data class ConfigData(
    val csjVideo:Boolean?,
    val AISwitch:Boolean?,
    val popInterval:Int?,
)
