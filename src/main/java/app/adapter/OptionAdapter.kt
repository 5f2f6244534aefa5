/*
 * Shows a list in a RecyclerView in one of two shapes, picked once by viewType when the adapter is
 * built: 0 inflates option rows with an icon, a title and a badge, and any other value inflates
 * one button per problem. Creating and binding both branch on that same value, so every element of
 * list must be an Option in mode 0 and a Problem otherwise. Each bound row gets a fresh
 * RowClickListener that carries the holder, the item and a code (3 for options, 8 for problems),
 * so clicks return to the screen's listener. setOptionCount changes an Option's badge in place,
 * and the row shows it only after it is bound again.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import app.databinding.ToolbarBinding
import app.irregularity.list.ButtonViewHolder
import app.listener.ItemClickListener
import app.option.ItemOptionBinding
import androidx.core.content.ContextCompat
import utils.ViewUtils

import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.Option
import br.com.renvavex.plataformamobc.data.models.Problem

import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView

// viewType 0 lists options; any other value lists problems as buttons.
class OptionAdapter(
    val list: ArrayList<out Any>,
    val context: Context,
    onClickAdapter: ItemClickListener<*>,
    val viewType: Int = 0
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** The screen that gets the rows' events, whatever the row type. */
    @Suppress("UNCHECKED_CAST")
    val onClickAdapter = onClickAdapter as ItemClickListener<Any>

    /** The rows' listener under the name the row click listeners use. */
    val listener get() = onClickAdapter

    /**
     * Casts list[i] to Option, so it works only in mode 0. Nothing here notifies the RecyclerView,
     * so the new badge appears once the row is rebound.
     */
    fun setOptionCount(i: Int, count: String) {
        (list[i] as Option).badge = count
    }

    // Looks up a child view the layout must contain, failing like a generated view binding.
    private fun <T : View> View.requireChild(id: Int): T =
        ViewUtils.findChildViewById<T>(this, id)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    /**
     * The branch uses the adapter-wide viewType, not the per-position type i, so all rows of one
     * adapter share a layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val itemView =
                    LayoutInflater.from(context).inflate(R.layout.item_option, parent, false)
                val layout = itemView as LinearLayout
                // This lookup's result is unused. It only makes inflation throw
                // NullPointerException if the layout lacks the view, and the same holds at the
                // other unused lookups.
                itemView.requireChild<MaterialCardView>(2131362236)
                val icon = itemView.requireChild<ImageView>(2131362623)
                val titleText = itemView.requireChild<TextView>(2131363302)
                val badgeText = itemView.requireChild<TextView>(2131363573)
                itemView.requireChild<View>(2131363702)
                // The root LinearLayout is passed twice: once as the binding root and once as the
                // clickable option layout.
                IconOptionViewHolder(this, ItemOptionBinding(layout, layout, icon, titleText, badgeText))
            }
            else -> {
                val itemView = LayoutInflater
                    .from(context).inflate(R.layout.item_button, parent, false)
                val button = itemView.requireChild<MaterialButton>(2131361986)
                val layout = itemView as ConstraintLayout
                ButtonViewHolder(this, ToolbarBinding(24, layout, button))
            }
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * The casts repeat onCreateViewHolder's choice. An element of the wrong class for the current
     * viewType throws ClassCastException here.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        when (viewType) {
            0 -> {
                val holder = (viewHolder as IconOptionViewHolder)
                val option = list[position] as Option
                holder.title.text = option.title
                holder.badge.text = option.badge
                // A badge of "" sets GONE, so the empty badge takes no space; any other text shows
                // it. Rebinding a recycled row always resets both text and visibility.
                if (option.badge.isNotEmpty()) {
                    holder.badge.text = option.badge
                    holder.badge.visibility = View.VISIBLE
                } else
                    holder.badge.visibility = View.GONE

                // option.image is used as a drawable resource id and becomes the icon's
                // background, not its image.
                holder.icon.background = ContextCompat.getDrawable(holder.adapter.context, option.image)
                // A listener is made on each bind and replaces the one left on a recycled view, so
                // a click always refers to the current option.
                holder.optionLayout.setOnClickListener(RowClickListener(holder.adapter, holder, option, 3))
            }
            else -> {
                val h = (viewHolder as ButtonViewHolder)
                val p = (list[position] as Problem)
                h.talkButton.text = p.title
                // Unlike the option branch, this passes the holder's listener instead of the
                // adapter.
                h.talkButton.setOnClickListener(RowClickListener(h.listener, h, p, 8))
            }
        }

    }
}
