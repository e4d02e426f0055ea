// Stand-in for the novel SDK's engine start-up: the stand-in's engine has nothing to prepare.
package com.bytedance.sdk.djx.proguard2.startup

class NovStartup {
    object Initializer {
        fun init() {
        }
    }
}
