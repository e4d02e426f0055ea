// Stand-in for the common SDK's ad event, handed to ad observers; the stand-in sends none.
package com.bytedance.sdk.commonsdk.api.detector_api

class AdEvent
