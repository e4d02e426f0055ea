// Stand-in for the novel SDK's start settings; the stand-in needs none.
package com.bytedance.sdk.nov.api

class NovSdkConfig
