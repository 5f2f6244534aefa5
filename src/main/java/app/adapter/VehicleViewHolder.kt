/*
 * Holds one vehicle row: the binding's root is cast to ConstraintLayout, and its detail, title,
 * image and container views become the mark, name, vehicle icon and card that VehicleAdapter
 * colors and binds.
 */
package app.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.bindings.ActivityPaymentHistoryBinding
import com.google.android.material.card.MaterialCardView

class VehicleViewHolder(
    val adapter: VehicleAdapter,
    itemView: ActivityPaymentHistoryBinding
) : RecyclerView.ViewHolder(itemView.root as ConstraintLayout) {
    val mark = itemView.detailView as ImageView
    val name = itemView.titleView as TextView
    val carImage = itemView.imageView as ImageView
    val card = itemView.container as MaterialCardView
}
