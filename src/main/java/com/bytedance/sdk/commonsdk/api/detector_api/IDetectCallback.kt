/*
 * Two-outcome callback: onSuccess delivers a T, and onFail an integer code with a message.
 */
package com.bytedance.sdk.commonsdk.api.detector_api

interface IDetectCallback<T> {

    fun onSuccess(result: T)

    fun onFail(code: Int, msg: String)

}
