/*
 * Caches the views of one payment option drawn as a plain row from ItemRowBinding2, under the same
 * field names as the card holder. The root must be a ConstraintLayout, or construction throws
 * ClassCastException.
 */
package app.irregularity.list

import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BikeAdapter
import app.ui.binding.ItemRowBinding2

class PaymentOptionViewHolder(val listener: BikeAdapter, itemView: ItemRowBinding2) : RecyclerView.ViewHolder(itemView.root as ConstraintLayout) {
    val imageOption: ImageView = itemView.thumbnail as ImageView
    val title: TextView = itemView.badgeView as TextView
    val description: TextView = itemView.subtitleView
    val helpIcon: AppCompatImageView = itemView.iconView as AppCompatImageView
    val rateLayout: ConstraintLayout = itemView.container as ConstraintLayout
}
