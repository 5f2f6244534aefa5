/*
 * Watches the address form's fields, with mode selecting the field. Modes 0 to 4 set a validity
 * flag on the activity from whether the text is blank and then call updateButtonState; any other
 * mode skips onTextChanged and, after each edit, schedules an address lookup once the postcode has
 * nine characters. The activity's handler and pendingRunnable are state shared across edits, so
 * this path keeps at most one lookup pending.
 */
package app.sms

import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import br.com.renvavex.plataformamobc.ui.activities.register.RegisterAddressActivity
import util.buffer.AddressLookupRunnable

class RegisterAddressTextWatcher(val activity: RegisterAddressActivity, val mode: Int) : TextWatcher {

    private fun afterTextChanged_postcode(editable: Editable?) {
        // Once the postcode is complete, restart the delayed lookup
        if (editable != null && editable.length == 9) {
            // Removing the previous runnable means a second nine-character edit inside the delay
            // replaces the lookup instead of queuing another.
            val registerAddressActivityVar = this.activity
            val runnable = registerAddressActivityVar.pendingRunnable
            if (runnable != null) {
                registerAddressActivityVar.handler.removeCallbacks(runnable)
            }
            // The new runnable is stored before posting so a later edit can find and remove it.
            registerAddressActivityVar.pendingRunnable = AddressLookupRunnable(registerAddressActivityVar, 7)
            val handler: Handler = registerAddressActivityVar.handler
            // Example: a postcode completed at 0 ms triggers the lookup at 1500 ms unless another
            // nine-character edit arrives first and restarts the wait.
            handler.postDelayed(registerAddressActivityVar.pendingRunnable!!, 1500L)
        }
    }

    private fun onTextChanged_city(charSequence: CharSequence?) {
        val registerAddressActivityVar = this.activity
        registerAddressActivityVar.hasValidCity = !charSequence.isNullOrBlank()
        registerAddressActivityVar.updateButtonState()
    }

    private fun onTextChanged_complement(charSequence: CharSequence?) {
        val registerAddressActivityVar = this.activity
        registerAddressActivityVar.hasValidName = !charSequence.isNullOrBlank()
        registerAddressActivityVar.updateButtonState()
    }

    private fun onTextChanged_number(charSequence: CharSequence?) {
        val registerAddressActivityVar = this.activity
        registerAddressActivityVar.hasValidNeighborhood = !charSequence.isNullOrBlank()
        registerAddressActivityVar.updateButtonState()
    }

    private fun onTextChanged_state(charSequence: CharSequence?) {
        val registerAddressActivityVar = this.activity
        registerAddressActivityVar.hasValidState = !charSequence.isNullOrBlank()
        registerAddressActivityVar.updateButtonState()
    }

    private fun onTextChanged_street(charSequence: CharSequence?) {
        val registerAddressActivityVar = this.activity
        registerAddressActivityVar.hasValidStreet = !charSequence.isNullOrBlank()
        registerAddressActivityVar.updateButtonState()
    }

    override fun afterTextChanged(editable: Editable?) {
        // Only modes above 4, or negative ones, reach the postcode check; the field modes do
        // nothing after edits.
        when (this.mode) {
            0, 1, 2, 3, 4 -> {
            }
            else -> afterTextChanged_postcode(editable)
        }
    }

    override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
    }

    /**
     * Mapping: 0 sets hasValidCity, 1 hasValidName, 2 hasValidState, 3 hasValidStreet, 4
     * hasValidNeighborhood; other modes are handled only in afterTextChanged.
     */
    override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
        when (this.mode) {
            0 -> onTextChanged_city(charSequence)
            1 -> onTextChanged_complement(charSequence)
            2 -> onTextChanged_state(charSequence)
            3 -> onTextChanged_street(charSequence)
            4 -> onTextChanged_number(charSequence)
            else -> return
        }
    }
}
