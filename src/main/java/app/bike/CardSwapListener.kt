/*
 * Turns a bike card between a timer front and an image back. It plays the owner's animation on the
 * revealed side and records in RequestCodes.animationStates whether the card now shows its back.
 */
package app.bike

import android.view.View
import app.config.AnimationState
import app.config.RequestCodes
import app.ui.binding.ImageRowBinding
import app.ui.binding.TimerBinding

// Kind 0 shows the back side, any other kind shows the front side
class CardSwapListener : View.OnClickListener {
    /**
     * Set only by which constructor runs; the constructors differ just in the order of the two
     * binding parameters, so argument order picks the behaviour.
     */
    val kind: Int
    val owner: BikeView
    val viewBack: ImageRowBinding
    val viewFront: TimerBinding
    val id: String?

    constructor(owner: BikeView, viewBack: ImageRowBinding, viewFront: TimerBinding, id: String?) {
        kind = 0
        this.owner = owner
        this.viewBack = viewBack
        this.viewFront = viewFront
        this.id = id
    }

    constructor(owner: BikeView, viewFront: TimerBinding, viewBack: ImageRowBinding, id: String?) {
        kind = 1
        this.owner = owner
        this.viewFront = viewFront
        this.viewBack = viewBack
        this.id = id
    }

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val state = AnimationState()
                state.flipped = true
                viewBack.root.setAnimation(owner.animation)
                viewBack.root.visibility = View.VISIBLE
                viewFront.root.visibility = View.GONE
                owner.animation.start()
                // flipped true records that the back is showing; a null id maps to the
                // empty-string key.
                RequestCodes.animationStates.put(id ?: "", state)
            }
            else -> {
                val state = AnimationState()
                state.flipped = false
                viewFront.root.setAnimation(owner.animation)
                viewFront.root.visibility = View.VISIBLE
                viewBack.root.visibility = View.GONE
                owner.animation.start()
                RequestCodes.animationStates.put(id ?: "", state)
            }
        }
    }
}
