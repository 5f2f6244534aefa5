/*
 * Handles clicks on bike cards and irregularity rows. The kind fixed at construction decides how
 * the untyped owner, subject, counterpart and payload are cast. The flip branches swap visibility
 * between two bound layouts and start the owner's shared animation on the revealed one. They then
 * record which side is shown in RequestCodes.animationStates under the card id.
 */
package app.bike

import android.view.View
import androidx.core.content.ContextCompat
import app.adapter.IrregularityViewHolder
import app.adapter.TravelListAdapter
import app.config.AnimationState
import app.config.RequestCodes
import app.ui.binding.CompactBinding
import app.ui.binding.ImageRowBinding
import br.com.renvavex.plataformamobc.data.models.Layout
import br.com.renvavex.plataformamobc.data.models.Vehicle

// Kinds 0 and 1 flip a card between its two sides; any other kind toggles a vehicle's details
class CardFlipListener : View.OnClickListener {
    /**
     * Selects the onClick branch and how the other fields are cast; a kind that does not match the
     * stored objects throws ClassCastException at click time.
     */
    val kind: Int
    val owner: Any
    val subject: Any
    val counterpart: Any
    val payload: Any?

    constructor(owner: Any, subject: Any, counterpart: Any, payload: Any?, kind: Int) {
        this.kind = kind
        this.owner = owner
        this.subject = subject
        this.counterpart = counterpart
        this.payload = payload
    }

    /**
     * Always yields kind 1, storing the back binding in counterpart and the front in subject, the
     * slots that branch reads them from.
     */
    constructor(owner: BikeView, viewBack: ImageRowBinding, viewFront: CompactBinding, id: String?) {
        kind = 1
        this.owner = owner
        counterpart = viewBack
        subject = viewFront
        payload = id
    }

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val bikeView = owner as BikeView
                val viewFront = subject as CompactBinding
                val viewBack = counterpart as ImageRowBinding
                val state = AnimationState()
                state.flipped = false
                // The animation is set on the side being revealed and started only after both
                // visibilities have changed.
                viewFront.root.setAnimation(bikeView.animation)
                viewFront.root.visibility = View.VISIBLE
                viewBack.root.visibility = View.GONE
                bikeView.animation.start()
                // A fresh state replaces any stored one; a null id falls back to the empty-string
                // key, which every id-less card shares.
                RequestCodes.animationStates.put((payload as String?) ?: "", state)
            }
            1 -> {
                val bikeView = owner as BikeView
                val viewBack = counterpart as ImageRowBinding
                val viewFront = subject as CompactBinding
                val state = AnimationState()
                state.flipped = true
                viewBack.root.setAnimation(bikeView.animation)
                viewBack.root.visibility = View.VISIBLE
                viewFront.root.visibility = View.GONE
                bikeView.animation.start()
                RequestCodes.animationStates.put((payload as String?) ?: "", state)
            }
            else -> {
                val holder = owner as IrregularityViewHolder
                val vehicle = subject as Vehicle
                val adapter = counterpart as TravelListAdapter
                val layout = payload as Layout
                // openDetail is read here and twice more before the toggle at the end, so all
                // three follow the old value: false shows the details, the string resource text
                // and icon 2131231012, then becomes true.
                holder.clDetalhes.visibility = if (vehicle.openDetail) View.GONE else View.VISIBLE
                val text = if (!vehicle.openDetail) adapter.context.getString(2131952294) else layout.detailText
                holder.tvIrregularityDetail.text = text
                holder.tvIrregularityDetail.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    if (!vehicle.openDetail) ContextCompat.getDrawable(adapter.context, 2131231012)
                    else ContextCompat.getDrawable(adapter.context, 2131231004),
                    null,
                )
                vehicle.openDetail = !vehicle.openDetail
            }
        }
    }

}
