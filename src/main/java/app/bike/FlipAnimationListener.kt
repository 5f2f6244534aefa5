/*
 * Flips a vehicle card between its two faces on click. Mode 0 reveals the include face with the
 * owner's show animation and hides the detail face. Any other mode does the reverse with the hide
 * animation. Each click records which face is showing in RequestCodes.states under the card id.
 */
package app.bike

import android.view.View
import app.config.RequestCodes
import app.config.AnimationState
import app.ui.binding.ListItemBinding

class FlipAnimationListener(
    private val owner: VehicleCardHolder,
    private val viewRoot: ListItemBinding,
    private val id: String?,
    private val mode: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                val animation = owner.showAnimation
                val viewBack = viewRoot.include.root
                val viewFront = viewRoot.detailBinding.root
                val vId = id.orEmpty()

                // The animation is attached to the face being revealed before the visibility swap,
                // and it is started only after both faces have been set.
                viewBack.setAnimation(animation)
                viewBack.visibility = View.VISIBLE
                viewFront.visibility = View.GONE
                animation.start()

                // A fresh AnimationState replaces any earlier one. A null id is stored under the
                // empty string, so all cards without an id share one entry.
                RequestCodes.states[vId] = AnimationState().apply { flipped = true }
            }

            else -> {
                val animation = owner.hideAnimation
                val viewFront = viewRoot.detailBinding.root
                val viewBack = viewRoot.include.root
                val vId = id.orEmpty()

                viewFront.setAnimation(animation)
                viewFront.visibility = View.VISIBLE
                viewBack.visibility = View.GONE
                animation.start()

                RequestCodes.states[vId] = AnimationState().apply { flipped = false }
            }
        }
    }
}
