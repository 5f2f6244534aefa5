/*
 * Shows a one-field dialog and returns at once, without waiting for input; the calling screen gets
 * the typed password later through its own callback.
 */
package extensions

import android.app.Activity
import android.text.InputType
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import buycredits.BuyCreditsCallbacks

/**
 * Asks for the user's password before a card payment; Ok hands the typed password and the given
 * security code to the screen's onCardPaymentConfirmed.
 */
fun <T> T.requestPassword(cvv: String) where T : Activity, T : BuyCreditsCallbacks {
    val input = EditText(this)
    // The input type is a bit field, so the text class and the password variation are OR-ed
    // together, which masks the typed characters.
    input.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
    // Cancel has no listener, so it only closes the dialog and no callback runs.
    AlertDialog.Builder(this)
        .setTitle(br.com.renvavex.plataformamobc.R.string.card_payment_password)
        .setView(input)
        .setPositiveButton(android.R.string.ok) { _, _ ->
            onCardPaymentConfirmed(input.text.toString(), cvv)
        }
        .setNegativeButton(android.R.string.cancel, null)
        .show()
}
