/*
 * Acts only when focus is lost, by calling updateButtonState. Gaining focus does nothing,
 * whichever plate field the listener is on.
 */
package app.login

import android.view.View

/**
 * The plate part fields' focus listener, by [kind] (0 the letter part, 1 the number part): on
 * leaving a field the fragment's button is restyled for the plate typed so far.
 */
class LimitBackClickListener(private val fragment: VehiclePlateFragment, private val kind: Int) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (!hasFocus) {
            fragment.updateButtonState()
        }
    }
}
