/*
 * Gives ChatAdapter's bind step one chat row's left and right message texts and its avatar, cast
 * from the binding. The binding's root must be a ConstraintLayout.
 */
package app.irregularity.list

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import presenter.ChatItemBinding

class ChatViewHolder(itemView: ChatItemBinding) : RecyclerView.ViewHolder(itemView.root as ConstraintLayout) {
    val messageLeft: TextView = itemView.tvMessageLeft as TextView
    val messageRight: TextView = itemView.tvMessageRight as TextView
    val avatarImage: ImageView = itemView.ivAvatar as ImageView
}
