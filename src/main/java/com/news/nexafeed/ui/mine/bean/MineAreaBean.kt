package com.news.nexafeed.ui.mine.bean

/**
 * A province and its cities, for the area picker.
 */
data class MineAreaBean(
    val id: Int,
    val province: String,
    val cities: List<City>
) {
    data class City(val id: Int, val city: String)
}
