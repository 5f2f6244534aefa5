/*
 * Caches the image, title, description, help icon and rate layout views of one payment option
 * shown as a card. Unlike the row form, the root must be a MaterialCardView; any cast that does
 * not match throws ClassCastException when the holder is built.
 */
package app.irregularity.list

import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BikeAdapter
import app.databinding.ItemPaymentOptionCardBinding
import com.google.android.material.card.MaterialCardView

class PaymentOptionCardViewHolder(val listener: BikeAdapter, itemView: ItemPaymentOptionCardBinding) : RecyclerView.ViewHolder(itemView.root as MaterialCardView) {
    val imageOption: ImageView = itemView.imageView as ImageView
    val title: TextView = itemView.textView as TextView
    val description: TextView = itemView.descriptionView as TextView
    val helpIcon: AppCompatImageView = itemView.helpView as AppCompatImageView
    val rateLayout: ConstraintLayout = itemView.rateLayoutView as ConstraintLayout
}
