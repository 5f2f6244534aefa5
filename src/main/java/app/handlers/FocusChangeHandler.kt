/*
 * Reacts to focus changes on input fields for three kinds of target chosen by type: updating an
 * icon, tracking a field's focus in a click listener, or hiding the keyboard on the card
 * registration screen.
 */
package app.handlers

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import br.com.renvavex.plataformamobc.ui.activities.registercard.RegisterCardActivity
import app.handlers.CancelClickListener
import app.handlers.LimitBackClickListener

class FocusChangeHandler(
    val target: Any,
    val type: Int
) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        when(type){
            0 -> {
                val b = target as LimitBackClickListener
                b.updateIcon(b.shouldShowIcon())
            }
            1 -> {
                val b = target as CancelClickListener
                b.editTextFocused = hasFocus
                b.refreshState()
                // Losing focus also unchecks the listener and clears popupDirty, so the next focus
                // starts unchecked.
                if (!hasFocus) {
                    b.setChecked(false)
                    b.popupDirty = false
                }
            }
            else -> {
                val b = target as RegisterCardActivity
                if(!hasFocus) {
                    val imm : InputMethodManager = b.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    // view is asserted non-null, so a null view on focus loss throws.
                    imm.hideSoftInputFromWindow(view!!.windowToken, 0)
                }
            }
        }
    }
}
