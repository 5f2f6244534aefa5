/*
 * Caches the views of one city rate row, read once from its binding when the holder is built, so
 * an adapter can set price, name, title, vehicle image and the total and discount labels directly.
 * Every cast is checked at construction: a root that is not a ConstraintLayout, or a child of
 * another type, throws ClassCastException.
 */
package app.irregularity.list

import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BikeAdapter
import app.databinding.ItemCityRateBinding

class CityViewHolder(val listener: BikeAdapter, itemView: ItemCityRateBinding)
    : RecyclerView.ViewHolder(itemView.root as ConstraintLayout) {
    val priceRate: TextView = itemView.priceRate as TextView
    val nameCity: TextView = itemView.nameCity as TextView
    val titleCity: TextView = itemView.titleCity as TextView
    val vehicleImage = itemView.vehicleImage as ImageView
    val rateLayout: ConstraintLayout = itemView.rateLayout as ConstraintLayout
    val czad = itemView.czad as TextView
    val totalLabel = itemView.totalLabel as TextView
    val discountLabel = itemView.discountLabel as TextView
    val helpIcon: AppCompatImageView = itemView.helpIcon as AppCompatImageView
}
