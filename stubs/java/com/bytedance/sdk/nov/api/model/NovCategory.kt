// Stand-in for the novel SDK's category model.
package com.bytedance.sdk.nov.api.model

data class NovCategory(val id: Int, val name: String)
