/*
 * Holds a city row's name text and its layout, plus a BikeAdapter reference. The binding's second
 * view is the text and its first view is the layout.
 */
package app.irregularity.list

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BikeAdapter
import binding.TwoViewBinding

class CityViewHolder2(val listener: BikeAdapter, itemView: TwoViewBinding) :
    RecyclerView.ViewHolder(itemView.root as ConstraintLayout) {
    val cityName: TextView = itemView.secondView as TextView
    val cityLayout: ConstraintLayout = itemView.firstView as ConstraintLayout
}
