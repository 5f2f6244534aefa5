/*
 * Holds the views of one usage-history row for MultiViewTypeAdapter, copied once from the
 * ItemRowBinding. The adapter binds the plate, date and vehicle image into them and sets the row
 * tap on clLayout.
 */
package app.adapter

import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import app.ui.binding.ItemRowBinding

class UsageHistoryViewHolder2(adapter: MultiViewTypeAdapter, itemView: ItemRowBinding): RecyclerView.ViewHolder(
    itemView.root
) {
    val adapter: MultiViewTypeAdapter
    val clLayout: ConstraintLayout
    val imgVehicle: ImageView
    val tvDate: TextView
    val tvPlateNumber: TextView

    init
    {
        this.adapter = adapter
        clLayout = itemView.clLayout
        imgVehicle = itemView.imgVehicle
        this.tvDate = itemView.tvDate
        this.tvPlateNumber = itemView.tvPlateNumber
    }
}
