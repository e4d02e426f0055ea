/*
 * Copies a response, swapping its body for an unreadable one with the same content type and
 * length.
 */
@file:JvmName("ResponseUtilKt")

package com.bytedance.sdk.djx.net.k3.sse.internal

import com.bytedance.sdk.djx.net.k3.Response

fun Response.stripBody(): Response {
    return newBuilder().body(UnreadableResponseBody(body.contentType(), body.contentLength())).build()
}
