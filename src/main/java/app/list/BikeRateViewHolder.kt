package app.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A row of the bike fare list (the fare chosen with a click; see app.adapter.RowClickListener kind 7). */
class BikeRateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
