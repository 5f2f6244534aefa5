/*
 * A text watcher that does all its work in afterTextChanged. It reads both plate part fields on
 * every change, so an edit in one field is judged against the other field's current text.
 */
package app.login

import android.text.Editable
import android.text.TextWatcher

/**
 * The plate fields' watcher, by [kind]: 0 and 1 (letter and number parts) and 2 (whole plate)
 * keep the fragment's plate and its validity and restyle the button; 3 moves on to the number part
 * once the three letters are typed; 4 goes back to the letter part when the number part is emptied.
 */
class LoginView(private val fragment: VehiclePlateFragment, private val kind: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // Returns early once the fragment's binding is gone, so edits after the view is destroyed
        // do nothing.
        val binding = fragment._binding ?: return
        val letters = binding.editTextPlacaLetras.text?.toString().orEmpty()
        val numbers = binding.editTextPlacaNumeros.text?.toString().orEmpty()
        when (kind) {
            0, 1 -> {
                fragment.plate = letters + numbers
                // Valid only at exactly 3 letters and 4 characters. For example, "ABC" and "1D23"
                // give plate "ABC1D23" and enabled true, while "AB" leaves it false.
                fragment.enabled.set(letters.length == 3 && numbers.length == 4)
                fragment.updateButtonState()
            }
            2 -> {
                val whole = binding.editTextPlacaCompleta.text?.toString().orEmpty()
                fragment.plate = whole
                // The whole-plate field counts as valid as soon as it holds any text; its length
                // is not checked here.
                fragment.enabled.set(whole.isNotEmpty())
                fragment.updateButtonState()
            }
            // Kind 3 and the remaining kinds only move focus and never change the plate or its
            // validity.
            3 -> if (letters.length == 3) binding.editTextPlacaNumeros.requestFocus()
            else -> if (numbers.isEmpty()) binding.editTextPlacaLetras.requestFocus()
        }
    }
}
