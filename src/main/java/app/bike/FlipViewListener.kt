/*
 * Performs the same flip as FlipAnimationListener, but on any two ViewBinding roots passed in
 * rather than fixed fields of a ListItemBinding. The owner supplies the show and hide animations.
 * RequestCodes.states keeps the latest flipped value for each id.
 */
package app.bike

import android.view.View
import app.config.RequestCodes
import app.config.AnimationState
import androidx.viewbinding.ViewBinding

class FlipViewListener(
    private val owner: VehicleCardHolder,
    private val viewBack: ViewBinding,
    private val viewFront: ViewBinding,
    private val id: String?,
    private val mode: Int
) : View.OnClickListener {

    /**
     * As FlipAnimationListener: mode 0 turns the card to viewBack, the other mode turns it back to
     * viewFront; the stored flipped value says which face shows.
     */
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                val animation = owner.showAnimation
                // These locals shadow the binding properties of the same name, so from here on
                // viewBack and viewFront mean the root views, not the bindings.
                val viewBack = viewBack.root
                val viewFront = viewFront.root
                val vId = id.orEmpty()

                viewBack.setAnimation(animation)
                viewBack.visibility = View.VISIBLE
                viewFront.visibility = View.GONE
                animation.start()

                // Every click replaces the stored AnimationState with a new one. A null id maps to
                // the empty string key, which all id-less cards share.
                RequestCodes.states[vId] = AnimationState().apply { flipped = true }
            }

            else -> {
                val animation = owner.hideAnimation
                val viewBack = viewBack.root
                val viewFront = viewFront.root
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
