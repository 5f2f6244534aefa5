/*
 * Holds one option row's title, description, image and background layout, taken straight from the
 * binding, plus the OptionsAdapter that its click listener receives.
 */
package app.irregularity.list

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemRowBinding

class McvViewHolder(val adapter: OptionsAdapter, itemView: ItemRowBinding) :
    RecyclerView.ViewHolder(itemView.root) {
    val mcvTitle: TextView = itemView.tvMcv
    val mcvDescription: TextView = itemView.tvMcvDescription
    val mcvImage: ImageView = itemView.ivMcv
    val mcvLayout: ConstraintLayout = itemView.clMcv
}
