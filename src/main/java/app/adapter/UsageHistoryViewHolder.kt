/*
 * Keeps one usage history row's panel and two text views from an ItemRowBinding, plus a
 * BikeAdapter reference; the binding root becomes itemView.
 */
package app.adapter

import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import app.ui.binding.ItemRowBinding

class UsageHistoryViewHolder(

    val adapter: BikeAdapter,
    itemView: ItemRowBinding
) : RecyclerView.ViewHolder(itemView.root) {
    val layout: ConstraintLayout = itemView.panel
    val dateView: TextView = itemView.titleText
    val plateNumberView: TextView = itemView.subtitleText

}
