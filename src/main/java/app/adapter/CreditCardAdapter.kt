/*
 * Shows a list of credit cards in a RecyclerView, one inflated ItemCardBinding row per card, held
 * in a CreditCardViewHolder. Binding copies the card's label, number and brand into the row, loads
 * its image with Picasso and sets the default and corporate markers. Card taps and remove taps
 * both go to CreditCardClickListener, built with the adapter and the card. The editable flag is
 * state shared with every row and is read only during binding.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

import app.ui.binding.ItemCardBinding

import br.com.renvavex.plataformamobc.data.models.CreditCard

import com.squareup.picasso.Picasso

class CreditCardAdapter(
    val creditCards: ArrayList<CreditCard>,
    val context: Context,
    val onClickOpenDialog: CreditCardActionListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Rows already on screen keep their old look after this changes until they are bound again.
     */
    var editable: Boolean = true

    /** [editable] under the card choice screen's name. */
    @set:JvmName("setIsEditable")
    var isEditable: Boolean
        get() = editable
        set(value) {
            editable = value
        }

    override fun getItemCount(): Int = creditCards.size
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        (holder as CreditCardViewHolder).run {

            creditCards[position].run {

                labelView.text = label
                numberView.text = number
                brandView.text = brand

                if (!adapter.editable) {
                    removeView.visibility = View.GONE
                }
                // Both listeners share one class; the third argument, 0 for the card tap and 1 for
                // remove, tells them apart.
                removeView.setOnClickListener(CreditCardClickListener(adapter, this, 1))
                cardView.setOnClickListener(CreditCardClickListener(adapter, this, 0))

                // The image loads only when the card has a non-empty image value; otherwise the
                // flag view is cleared.
                if (!image.isNullOrEmpty()) {
                    // Picasso loads asynchronously, so the else branch cancels any request a
                    // recycled holder still has pending before clearing the view.
                    this.image?.let { image -> Picasso.get().load(image).into(flagView) }
                } else {
                    Picasso.get().cancelRequest(flagView)
                    flagView.setImageDrawable(null)
                }

                // defaultCard and isCorporative are force-unwrapped, so a card with null in either
                // throws a NullPointerException on bind. INVISIBLE keeps the marker's space in the
                // layout, while GONE below collapses it.
                if (this.defaultCard!! && adapter.editable) {
                    visaView.visibility = View.VISIBLE
                } else {
                    visaView.visibility = View.INVISIBLE
                }

                if (isCorporative!!) {
                    corporativeView.visibility = View.VISIBLE
                } else {
                    corporativeView.visibility = View.GONE
                }

                // Every row gets these same two transition names.
                ViewCompat.setTransitionName(brandView, "ivCardBrand")
                ViewCompat.setTransitionName(numberView, "tvNumberCard")
            }
        }

    /**
     * viewType is not used; every row is a card row, inflated unattached because RecyclerView
     * attaches it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CreditCardViewHolder(
            this,
            ItemCardBinding.inflate(LayoutInflater.from(context), parent, false)
        )
    }
}
