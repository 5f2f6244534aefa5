package app.config

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.dorlemex.documentdetector.controller.utils.DocumentUtils
import java.util.concurrent.atomic.AtomicBoolean

class PlateTextWatcher(
    val mask: String,
    val input: EditText,
    val validated: AtomicBoolean,
    val listener: WelroFenResponseListener
) : TextWatcher {

    var previous: String = ""
    var skipNext = false

    override fun beforeTextChanged(
        s: CharSequence, start: Int, count: Int, after: Int
    ) = Unit

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Input passes once it fills the whole mask, or always for the long free-form mask.
        if (s.length == mask.length || mask == "#### #### #### #############") {
            input.error = null
            validated.set(true)
            listener.onMaskValidated()
        } else {
            validated.set(false)
            listener.onMaskValidated()
        }
        // Unmask the input and process it
        val cleaned = DocumentUtils.unmask(s.toString())
        // setText below fires this callback again; skipping that pass avoids endless re-masking.
        if (skipNext) {
            // If skipping next change, just update the previous value
            previous = cleaned
            skipNext = false
            return
        }
        var masked = ""
        var k = 0
        for (char in mask.toCharArray()) {
            // Mask literals are inserted only while text is growing, so deleting past a separator
            // does not put it back.
            if (char != '#' && cleaned.length > previous.length) {
                masked += char
            } else {
                try {
                    masked += cleaned[k]
                } catch (e: Exception) {
                    // Stops once the cleaned input runs out, leaving the masked text no longer
                    // than the input allows.
                    break
                }
                k++
            }
        }
        // Set flag to skip next listener call, avoiding infinite recursion
        skipNext = true
        // Set the masked text to the EditText
        input.setText(masked)
        // Move cursor to end of text
        input.setSelection(masked.length)
    }

    override fun afterTextChanged(s: Editable) = Unit
}
