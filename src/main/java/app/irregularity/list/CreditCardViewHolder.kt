/*
 * Holds one credit card row's flag image, label, number text and remove icon, each cast from the
 * binding, whose root must be a MaterialCardView. It also keeps a BikeAdapter reference as
 * listener.
 */
package app.irregularity.list

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BikeAdapter
import com.google.android.material.card.MaterialCardView
import payment.ItemCreditCardBinding

class CreditCardViewHolder(val listener: BikeAdapter, binding: ItemCreditCardBinding) :
    RecyclerView.ViewHolder(binding.root as MaterialCardView) {
    val flagImage: ImageView = binding.ivFlag as ImageView
    val cardLabel: TextView = binding.tvCardLabel as TextView
    val cardNumber: TextView = binding.tvNumberCard as TextView
    val removeCardImage: ImageView = binding.ivRemoveCard as ImageView
}
