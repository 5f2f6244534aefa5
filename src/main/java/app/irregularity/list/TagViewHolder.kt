package app.irregularity.list

import android.widget.TextView
import androidx.appcompat.widget.ContentFrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BikeAdapter
import app.databinding.ItemTagBinding

/**
 * This holder needs a ContentFrameLayout root, unlike the other ItemTagBinding holder,
 * which needs a MaterialCardView.
 */
class TagViewHolder(val listener: BikeAdapter, val binding: ItemTagBinding) : RecyclerView.ViewHolder(binding.root as ContentFrameLayout) {
    val valueTag = binding.textView as TextView
}
