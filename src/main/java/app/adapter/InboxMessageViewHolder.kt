/*
 * Holds one inbox message card for a RecyclerView; the binding's root is cast to MaterialCardView,
 * and its detail, title, image and container views become the date text, message text, remove
 * button and layout.
 */
package app.adapter

import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.bindings.ItemIconOptionBinding
import com.google.android.material.card.MaterialCardView

class InboxMessageViewHolder(
    val adapter: MultiViewTypeAdapter,
    itemView: ItemIconOptionBinding
) : RecyclerView.ViewHolder(itemView.root as MaterialCardView) {
    val dayMonth = itemView.detailView as TextView
    val messageLeft = itemView.titleView as TextView
    val removeButton = itemView.imageView as ImageButton
    val messageLayout = itemView.container as ConstraintLayout
}
