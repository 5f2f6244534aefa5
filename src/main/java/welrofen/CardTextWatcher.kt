/*
 * Only afterTextChanged acts. It stores a validity flag on the activity and then asks the activity
 * to refresh the button, so the flag is already current when the button is updated.
 */
package welrofen

import android.text.Editable
import android.text.TextWatcher
import br.com.renvavex.plataformamobc.ui.activities.welrofen.RegisterWelroFenActivity

/**
 * The card form's field watcher: [field] 0 is the card name, 1 the card number; a field is valid
 * when it holds text, and each change updates the register button.
 */
class CardTextWatcher(private val activity: RegisterWelroFenActivity, private val field: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val valid = !s.isNullOrBlank()
        // Any field other than 0, not just 1, sets the number flag.
        if (field == 0) activity.cardNameValid = valid else activity.cardNumberValid = valid
        activity.updateButtonState()
    }
}
