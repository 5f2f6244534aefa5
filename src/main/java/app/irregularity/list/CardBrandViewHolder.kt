/*
 * Holds a card-brand row's image, cast from the binding's first view; the binding's root must be a
 * ConstraintLayout.
 */
package app.irregularity.list

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import binding.TwoViewBinding

class CardBrandViewHolder(itemView: TwoViewBinding) : RecyclerView.ViewHolder(itemView.root as ConstraintLayout) {
    val brandImage: ImageView = itemView.firstView as ImageView
}
