package app.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A row of the parking (ZAE) fare list; its item view goes to the adapter's selection listener. */
class ZaeRateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
