/*
 * Looks up the tab text, the operation icon and the root view of a channel item. It forwards three
 * user actions to optional callbacks with the holder's current adapter position: a long press on
 * the root, a tap on the icon and a tap on the text.
 */
package com.news.nexafeed.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.news.nexafeed.R
import com.news.nexafeed.entry.TabChannel

class TabChannelHolder(
    itemView: View,
    tabChannels: MutableList<TabChannel>? = null,
    itemTouchHelper: ItemTouchHelper? = null,
    onItemLongClickListener: ((Int) -> Unit)? = null,
    onClickChildOptListener: ((Int) -> Unit)? = null,
    onClickChildTabListener: ((Int) -> Unit)? = null
) : RecyclerView.ViewHolder(itemView) {
    val itemRoot: View = itemView.findViewById(R.id.itemRoot)
    val tvTab: TextView = itemView.findViewById(R.id.tvTab)
    val ivOperate: ImageView = itemView.findViewById(R.id.ivOperate)

    init {
        itemRoot.setOnLongClickListener {
            // `adapterPosition` can be `RecyclerView.NO_POSITION` (-1) while an update is pending,
            // and it is passed on unchecked.
            val position = adapterPosition
            onItemLongClickListener?.invoke(position)
            // Returning true consumes the long press, so no normal click follows it.
            true
        }
        ivOperate.setOnClickListener {
            val position = adapterPosition
            onClickChildOptListener?.invoke(position)
        }
        tvTab.setOnClickListener {
            val position = adapterPosition
            onClickChildTabListener?.invoke(position)
        }
    }

}
