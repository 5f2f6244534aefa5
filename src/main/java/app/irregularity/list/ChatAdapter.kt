/*
 * Shows one RecyclerView list as one of two row kinds fixed by mode: chat messages for mode 0,
 * card-brand images for any other value. onCreateViewHolder inflates that mode's layout and checks
 * that each needed child view exists before wrapping it in a holder. onBindViewHolder casts each
 * list element to the type the mode expects and fills the holder. Rows added through items or
 * addCards land in the same list getItemCount reads.
 */
package app.irregularity.list

import androidx.viewbinding.ViewBindings
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import presenter.ChatItemBinding
import binding.TwoViewBinding
import br.com.renvavex.plataformamobc.data.models.Chat
import br.com.renvavex.plataformamobc.data.models.CreditCardBrand
import listeners.ItemClickListener
import com.squareup.picasso.Picasso

class ChatAdapter(
    private val list: ArrayList<*>,
    private val context: Context,
    onClickAdapter: ItemClickListener<*>,
    private val mode: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** The rows, to which the chat screen appends each new message. */
    @Suppress("UNCHECKED_CAST")
    val items: MutableList<Any?> get() = list as MutableList<Any?>

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * The viewType argument is ignored, so every row of one adapter uses the layout chosen by
     * mode.
     */
    override fun onCreateViewHolder(group: ViewGroup, i: Int): RecyclerView.ViewHolder {
        return when (mode) {
            CHAT_MODE -> {
                val view = LayoutInflater.from(context).inflate(2131558630, group, false)
                val layout = view as ConstraintLayout
                // missingId always holds the id of the next view being looked up. When a lookup
                // fails, the exception below reports that view.
                var missingId = 2131362598
                val avatar = ViewBindings.findChildViewById(view, 2131362598) as ImageView?
                if (avatar != null) {
                    missingId = 2131363476
                    val messageLeft = ViewBindings.findChildViewById(view, 2131363476) as TextView?
                    if (messageLeft != null) {
                        missingId = 2131363477
                        val messageRight = ViewBindings.findChildViewById(view, 2131363477) as TextView?
                        if (messageRight != null) {
                            val binding = ChatItemBinding(layout, avatar, messageLeft, messageRight)
                            return ChatViewHolder(
                                binding
                            )
                        }
                    }
                }
                // This is reached only when a child view is absent. getResourceName turns the id
                // into its resource name for the message.
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }
            else -> {
                val view = LayoutInflater.from(context).inflate(2131558665, group, false)
                // Here missingId moves on only after the inner view is found missing, which gives
                // the same report as the chat branch's order.
                var missingId = 2131362543
                val cardImage = ViewBindings.findChildViewById(view, 2131362543) as ImageView?
                if (cardImage != null) {
                    val layout = view as ConstraintLayout
                    val innerView = ViewBindings.findChildViewById<View>(view, 2131363646)
                    if (innerView != null) {
                        val binding = TwoViewBinding(layout, cardImage, innerView)
                        return CardBrandViewHolder(
                            binding
                        )
                    }
                    missingId = 2131363646
                }
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }
        }
    }

    /**
     * Each chat bind sets the visibility of all three views, because a recycled holder may still
     * carry the other side's settings.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {

        when (mode) {
            CHAT_MODE -> {
                val holder = viewHolder as ChatViewHolder
                // In chat mode every element must be a Chat, and in card mode a CreditCardBrand;
                // any other element fails these casts.
                val layout: Chat = list[i] as Chat
                val isLeft = layout.isLeft
                val avatar = holder.avatarImage
                val messageLeft = holder.messageLeft
                val messageRight = holder.messageRight
                // A left message shows the avatar beside it; a right message hides the avatar.
                if (isLeft) {
                    messageRight.visibility = View.GONE
                    messageLeft.visibility = View.VISIBLE
                    avatar.visibility = View.VISIBLE
                    messageLeft.text = layout.message
                } else {
                    avatar.visibility = View.GONE
                    messageLeft.visibility = View.GONE
                    messageRight.visibility = View.VISIBLE
                    messageRight.text = layout.message
                }
            }

            else -> {
                val holder = viewHolder as CardBrandViewHolder
                val layout = list[i] as CreditCardBrand
                val context = holder.itemView.context
                val urlImage = layout.imageUrl.orEmpty()
                val imageView = holder.brandImage

                // A null or empty URL skips loading and leaves whatever image the view already
                // shows.
                if (urlImage.isNotEmpty()) {
                    // Any exception thrown while starting the Picasso load is swallowed, leaving
                    // the row without a new image instead of ending the bind.
                    try {
                        Picasso.get().load(urlImage).into(imageView)
                    } catch (_: Exception) { /* Mute */
                    }
                }
            }
        }
    }

    companion object {
        private const val CHAT_MODE = 0
    }

    /** Appends the card brands to the rows and redraws the list. */
    fun addCards(cards: List<*>) {
        // This appends to the same list getItemCount reads, then redraws every row, since no
        // changed range is reported.
        items.addAll(cards)
        notifyDataSetChanged()
    }
}
