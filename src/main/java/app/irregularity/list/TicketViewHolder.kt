/*
 * Holds one pass row's expiry title, ticket title, expiry date text (from tvCad), card view and
 * image button, each cast from the binding, whose root must be a ConstraintLayout. It also keeps a
 * BikeAdapter reference as listener. A view of any other type fails its cast when the holder is
 * built.
 */
package app.irregularity.list

import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BikeAdapter
import history.ItemPassBinding

class TicketViewHolder(val listener: BikeAdapter, itemView: ItemPassBinding) :
    RecyclerView.ViewHolder(itemView.root as ConstraintLayout) {
    val titleDateExpires: TextView = itemView.tvTitleDateExpires as TextView
    val titleTicket: TextView = itemView.tvTitleTicket as TextView
    val expiresDate: TextView = itemView.tvCad as TextView
    val passCard: CardView = itemView.cvPass as CardView
    val ticketImage: AppCompatImageButton = itemView.imgTicket as AppCompatImageButton
}
