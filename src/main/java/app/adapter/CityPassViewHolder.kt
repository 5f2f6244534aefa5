/*
 * Caches one rate-pass row's views for BikeAdapter, casting each binding field to a concrete
 * widget once when the holder is built.
 */
package app.adapter

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import listbinding.ItemRatePassBinding

class CityPassViewHolder(
    val adapter: BikeAdapter,
    itemView: ItemRatePassBinding
) : RecyclerView.ViewHolder(itemView.root as ConstraintLayout) {
    val titleCity: TextView = itemView.labelText as TextView
    val titleDateExpires: TextView = itemView.dateText as TextView
    val values: TextView = itemView.valueText as TextView
    /**
     * Here the container must be a MaterialCardView, while BuyViewHolder casts its container to
     * ConstraintLayout.
     */
    val passCard: MaterialCardView = itemView.container as MaterialCardView
}
