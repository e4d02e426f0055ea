/*
 * Response type whose data payload is a DJXLock.
 */
package com.bytedance.sdk.djx.proguard.drama

import com.bytedance.sdk.djx.model.DJXLock
import com.bytedance.sdk.djx.net.api.BaseDjxRsp

class LockRsp: BaseDjxRsp<DJXLock>()
