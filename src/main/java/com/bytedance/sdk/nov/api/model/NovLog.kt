/*
 * Pairs a log event with the story it concerns, if any.
 */
package com.bytedance.sdk.nov.api.model

data class NovLog(val event: NovLogEvent, val story: NovStory?)
