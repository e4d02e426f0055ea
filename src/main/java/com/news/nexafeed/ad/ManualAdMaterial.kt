/*
 * Checks that a manual ad material is usable: its URL is not blank, it has one of four fixed
 * resolutions, and its size fits the cap for its material type.
 */
package com.news.nexafeed.ad

import com.news.nexafeed.utils.isBlank

data class ManualAdMaterial(
    val url: String,
    val width: Int,
    val height: Int,
    val size: Int,
) {
    fun isValid(materialType: String?): Boolean {
        if (url.isBlank()) {
            return false
        }

        if (Pair(width, height) !in ALLOWED_RESOLUTIONS) {
            return false
        }

        // Only "static" and "gif" pass. A size of zero or below fails, and gif has the larger cap.
        return when (materialType) {
            "static" -> size in 1..IMAGE_MAX_SIZE
            "gif" -> size in 1..GIF_MAX_SIZE
            else -> false
        }
    }

    companion object {
        private val ALLOWED_RESOLUTIONS = setOf(
            Pair(1080, 1920),
            Pair(720, 1280),
            Pair(1242, 2688),
            Pair(1080, 1440)
        )
        private const val IMAGE_MAX_SIZE = 500
        private const val GIF_MAX_SIZE = 1536
    }
}
