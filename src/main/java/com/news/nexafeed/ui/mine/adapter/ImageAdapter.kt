/*
 * Shows LoginData banner entries in a banner view: for each page, Glide loads the entry's image
 * URL into the holder's ImageView, using the item view's context.
 */
package com.news.nexafeed.ui.mine.adapter

import com.bumptech.glide.Glide
import com.news.nexafeed.entry.LoginData
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder

/**
 * Banner pages showing each banner's image.
 */
class ImageAdapter(data: MutableList<LoginData.BannerBean>) : BannerImageAdapter<LoginData.BannerBean>(data) {

    override fun onBindView(holder: BannerImageHolder, data: LoginData.BannerBean, position: Int, size: Int) {
        Glide.with(holder.itemView.context).load(data.imageUrl).into(holder.imageView)
    }
}
