/*
 * Caches one purchase row's views for BikeAdapter. The root and four children are cast to concrete
 * widgets at construction, so a layout with other types fails when the holder is built.
 */
package app.adapter

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import listbinding.ItemPurchaseRowBinding

class BuyViewHolder(
    val adapter: BikeAdapter,
    itemView: ItemPurchaseRowBinding
) : RecyclerView.ViewHolder(itemView.root as ConstraintLayout) {
    val titleTicket: TextView = itemView.valueText as TextView
    val subtitle: TextView = itemView.labelText as TextView
    val titleDateExpires: TextView = itemView.dateText as TextView
    val buyLayout: ConstraintLayout = itemView.container as ConstraintLayout
}
