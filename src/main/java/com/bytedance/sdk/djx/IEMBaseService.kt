/*
 * Declares a login-state query, login and logout with optional DJXUser callbacks, and a method
 * that builds a signing string from a secret key, nonce, timestamp and extra parameters.
 */
package com.bytedance.sdk.djx

import com.bytedance.sdk.djx.model.DJXUser

interface IEMBaseService {
   fun isLogin(): Boolean


   fun login(
           params: String?,
           callback: IDJXService.IDJXCallback<DJXUser>?)


   fun logout(callback: IDJXService.IDJXCallback<DJXUser>?)

   /**
    * 获取接口加密串
    * @param paySecretKey  接口加密秘钥
    * @param time  时间戳
    */
   fun getSignString(paySecretKey: String?, nonce: String?, time: Long, otherParams: Map<String, String>?): String?
}
