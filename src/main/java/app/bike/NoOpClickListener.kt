package app.bike

import android.view.View

/** A click that does nothing: the card's container takes the tap so it does not reach the views behind it. */
class NoOpClickListener : View.OnClickListener {
    override fun onClick(v: View?) {}
}
