/*
 * Holds one option row for a RecyclerView: the binding's root becomes the item view as a
 * LinearLayout, and its image, title, detail and container views are cast and kept as fields.
 */
package app.adapter

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.option.ItemOptionBinding

class IconOptionViewHolder(
    val adapter: OptionAdapter,
    itemView: ItemOptionBinding
) : RecyclerView.ViewHolder(itemView.root as LinearLayout) {
    val icon = itemView.imageView as ImageView
    val title = itemView.titleView as TextView
    val badge = itemView.detailView as TextView
    val optionLayout = itemView.container as LinearLayout
}
