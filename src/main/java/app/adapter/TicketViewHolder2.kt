/*
 * Keeps the views of one vehicle ticket row from an ItemVehicleTicketBinding, plus a BikeAdapter
 * reference. The binding root is cast to MaterialCardView, so construction throws
 * ClassCastException if the layout's root is any other view type.
 */
package app.adapter

import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.card.MaterialCardView

import app.ui.binding.ItemVehicleTicketBinding

class TicketViewHolder2(

    val adapter: BikeAdapter,
    itemView: ItemVehicleTicketBinding
) : RecyclerView.ViewHolder(itemView.root as MaterialCardView) {
    val titleView: TextView = itemView.tvTitleTicket as TextView
    val lastActivationView: TextView = itemView.tvLastActivation as TextView
    val ticketImage: AppCompatImageView = itemView.imgTicket  as AppCompatImageView
    val deleteImage: AppCompatImageView = itemView.imgDelete  as AppCompatImageView
    val vehicleCard: MaterialCardView = itemView.cvVehicle as MaterialCardView
}
