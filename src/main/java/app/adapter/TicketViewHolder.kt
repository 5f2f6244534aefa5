/*
 * Caches a ticket card's views for TravelListAdapter, casting each binding field to its expected
 * type when the holder is built.
 */
package app.adapter

import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import ticketbinding.TicketItemBinding
import app.ui.binding.TimerItemBinding

class TicketViewHolder(
    val adapter: TravelListAdapter,
    val binding: TicketItemBinding
) : RecyclerView.ViewHolder(binding.root as ConstraintLayout)  {
    val titleTicket: TextView = binding.tvTitleTicket as TextView
    val expire: TextView = binding.tvExpire as TextView
    val type: TextView = binding.tvType as TextView

    /**
     * Property initializers and this block run in declaration order. The card cast therefore runs
     * after type and before reserveButton, and a wrong card type throws during construction.
     */
    init {
        // the ticket card must be present in the layout, but is not kept
        val cardTicket: MaterialCardView = binding.cvTicket as MaterialCardView
    }

    val reserveButton: MaterialButton = binding.btnReservar as MaterialButton
    val withdrawButton: MaterialButton = binding.btnRetirar as MaterialButton
    val renewSwitch: SwitchCompat = binding.scRenew as SwitchCompat
    /**
     * Unlike the other fields, this is a nested binding, not a View.
     */
    val chronometer: TimerItemBinding = binding.clChronometer as TimerItemBinding
}
