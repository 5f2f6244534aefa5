/*
 * Caches the number, percent, bike, energy, battery and divider views of one bike row, each read
 * once from its binding when the holder is built, so an adapter can fill them directly. The root
 * must be a ConstraintLayout, or construction throws ClassCastException.
 */
package app.irregularity.list

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BikeAdapter
import app.databinding.ItemBikeBinding
import android.view.View

class BikeViewHolder(val listener: BikeAdapter, binding: ItemBikeBinding) : RecyclerView.ViewHolder(binding.root as ConstraintLayout) {
    val bikeNumber: TextView = binding.bikeNumberView as TextView
    val numberPercent: TextView = binding.numberPercentView as TextView
    val bikeImage: ImageView = binding.bikeImageView as ImageView
    val energyImage: ImageView = binding.energyImageView as ImageView
    val batteryImage: ImageView = binding.batteryImageView as ImageView
    val line: View = binding.lineView as View
}
