/*
 * Response type whose data payload is a DramaUnlockModel.
 */
package com.bytedance.sdk.djx.proguard.drama

import com.bytedance.sdk.djx.net.api.BaseDjxRsp

class DramaUnlockRsp: BaseDjxRsp<DramaUnlockModel>()
