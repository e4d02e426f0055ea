/*
 * Gson-mapped manual ad that chooses a material for the current screen. bestMaterialByScale
 * returns null unless the click type is "apk" or "link", the click URL is not blank, and some
 * material passes ManualAdMaterial.isValid for this ad's material type.
 */
package com.news.nexafeed.ad

import com.google.gson.annotations.SerializedName
import com.news.nexafeed.utils.isBlank
import kotlin.math.abs

data class ManualAd(
    val id: String?,
    @SerializedName("click_type") val clickType: String?,
    @SerializedName("click_url") val clickUrl: String?,
    @SerializedName("apk_file") val apkFile: String?,
    @SerializedName("material_type") val materialType: String?,
    val materials: List<ManualAdMaterial>?,
) {
    fun bestMaterialByScale(screenW: Int, screenH: Int): ManualAdMaterial? {
        if (!ALLOWED_CLICK_TYPES.contains(this.clickType)) {
            return null
        }
        if (this.clickUrl.isBlank()) {
            return null
        }

        val materials = this.materials
        if (materials.isNullOrEmpty()) {
            return null
        }

        val validMaterials = materials.filter { it.isValid(this.materialType) }
        if (validMaterials.isEmpty()) {
            return null
        }

        // Pick the material whose scale to the screen is closest to 1
        var bestMaterial = validMaterials.first()
        // Scale is the larger of the two screen-to-material ratios. For a 1080x2400 screen,
        // 1080x1920 gives 1.25 and 1242x2688 gives about 0.89, so the latter wins. On a tie, the
        // earlier material is kept.
        var bestScale =
            maxOf(screenW.toFloat() / bestMaterial.width, screenH.toFloat() / bestMaterial.height)
        validMaterials.drop(1).forEach { item ->
            val scale = maxOf(screenW.toFloat() / item.width, screenH.toFloat() / item.height)
            if (abs(bestScale - 1) > abs(scale - 1)) {
                bestMaterial = item
                bestScale = scale
            }
        }

        return bestMaterial
    }

    companion object {
        private val ALLOWED_CLICK_TYPES = setOf("apk", "link")
    }
}
