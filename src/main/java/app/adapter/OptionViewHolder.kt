/*
 * Holds one option row for a BikeAdapter list: the binding's root is cast to ConstraintLayout, and
 * its image, title, subtitle, badge and container views are cast and kept as fields.
 */
package app.adapter

import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.layouts.ItemOptionRowBinding

class OptionViewHolder(
    val adapter: BikeAdapter,
    itemView: ItemOptionRowBinding
) : RecyclerView.ViewHolder(itemView.root as ConstraintLayout) {
    val optionIcon = itemView.imageView as AppCompatImageView
    val title = itemView.titleView as TextView
    val subtitle = itemView.subtitleView as TextView
    val badge = itemView.badgeView as TextView
    val optionLayout = itemView.container as ConstraintLayout
}
