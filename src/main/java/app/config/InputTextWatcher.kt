/*
 * Each edit runs onTextChanged twice. The first pass rebuilds the masked text and writes it back.
 * The second pass, flagged by skipNext, records the text, updates validated and notifies the
 * listener.
 */
package app.config

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import masks.MaskUtils
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Applies [mask] ('#' for each input character, anything else a literal) to [input] as the user
 * types, writes into [validated] whether the text fills the whole mask (any card number: the card
 * mask's last group is open-ended), and tells [listener].
 */
class InputTextWatcher(
    val context: Context,
    val input: EditText,
    val listener: WelroFenResponseListener,
    val mask: String,
    val validated: AtomicBoolean
) : TextWatcher {

    var previous: String = ""
    var skipNext = false

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        val cleaned = MaskUtils.unmask(s.toString())
        // setText below fires this callback again; that pass only records the text.
        if (skipNext) {
            previous = cleaned
            skipNext = false
            // The card mask has length 28 and its last space at index 14, so any text of 16 or
            // more characters counts. Any other mask must be filled exactly.
            validated.set(s.length == mask.length || (mask == "#### #### #### #############" && s.length > mask.lastIndexOf(' ') + 1))
            listener.onMaskValidated()
            return
        }
        var masked = ""
        var k = 0
        for (char in mask) {
            // Stops once the cleaned text runs out, so no trailing literal is added. With mask
            // "##/##", "123" gives "12/3" and "12" gives "12"; characters beyond the mask are
            // dropped.
            if (k >= cleaned.length) break
            if (char != '#') {
                masked += char
            } else {
                masked += cleaned[k]
                k++
            }
        }
        // Set before setText because the callback that setText triggers runs synchronously inside
        // it.
        skipNext = true
        input.setText(masked)
        input.setSelection(masked.length)
    }

    override fun afterTextChanged(s: Editable) = Unit
}
