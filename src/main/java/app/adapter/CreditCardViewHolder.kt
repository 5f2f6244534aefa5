/*
 * Holds the views of one credit card row, taken from an ItemCardBinding whose root becomes the
 * holder's itemView, together with a CreditCardAdapter reference.
 */
package app.adapter

import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.card.MaterialCardView

import app.ui.binding.ItemCardBinding

class CreditCardViewHolder(

    val adapter: CreditCardAdapter,
    itemView: ItemCardBinding
) : RecyclerView.ViewHolder(itemView.root) {
    /**
     * Each binding field is cast when the holder is built, so a layout whose view has another type
     * throws ClassCastException at construction.
     */
    val flagView: ImageView = itemView.ivFlag as ImageView
    val visaView: ImageView = itemView.ivVisa as ImageView
    val labelView: TextView = itemView.tvCardLabel as TextView
    val numberView: TextView = itemView.tvNumberCard as TextView
    val brandView: TextView = itemView.tvBrand as TextView
    val cardView: MaterialCardView = itemView.cvPass as MaterialCardView
    val removeView: ImageView = itemView.ivRemoveCard as ImageView
    val corporativeView: TextView = itemView.tvCorporative as TextView
}
