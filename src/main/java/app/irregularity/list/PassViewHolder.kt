/*
 * Holds the views of one pass row from ItemPassBinding, plus the BikeAdapter given as listener.
 * The views are resolved as the fields initialize.
 */
package app.irregularity.list

import history.ItemPassBinding
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BikeAdapter

class PassViewHolder internal constructor(
    val listener: BikeAdapter,
    itemView: ItemPassBinding
) : RecyclerView.ViewHolder(itemView.root) {
    val titleDateExpiresText: TextView = itemView.tvTitleDateExpires
    val titleTicketText: TextView = itemView.tvTitleTicket
    val cadText: TextView = itemView.tvCad
    /**
     * The cast throws ClassCastException if imgTicket is not an AppCompatImageButton.
     */
    val ticketImage: AppCompatImageButton = itemView.imgTicket as AppCompatImageButton
    val passCard: CardView = itemView.cvPass

    init {
        // The layout is only read here, it is not kept by the holder
        val cl: ConstraintLayout = itemView.cl
    }
}
