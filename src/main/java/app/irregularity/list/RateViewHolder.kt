/*
 * Maps the generic ItemRowBinding2 row onto a rate entry: the duration view is the price, the
 * badge is the title, the status view is the total, the time view is the discount, and the inner
 * binding is the total layout. The payment option row holder uses the same binding with other
 * roles.
 */
package app.irregularity.list

import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BikeAdapter
import app.ui.binding.ItemRowBinding2

class RateViewHolder(val listener: BikeAdapter, itemView: ItemRowBinding2) : RecyclerView.ViewHolder(itemView.root as ConstraintLayout) {
    val priceRate: TextView = itemView.durationView as TextView
    val description: TextView = itemView.subtitleView
    val title: TextView = itemView.badgeView as TextView
    val rateLayout: ConstraintLayout = itemView.container as ConstraintLayout
    val czad = itemView.titleView
    val total = itemView.statusView as TextView
    val discount = itemView.timeView
    val helpIcon = itemView.iconView as AppCompatImageView
    val totalLayout = itemView.innerBinding as ConstraintLayout
}
