/*
 * Shows a one-field dialog fragment. The host activity receives the entered digits on Ok, and
 * Cancel closes without calling it.
 */
package dialogs

import android.app.Dialog
import android.os.Bundle
import android.text.InputType
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import buycredits.BuyCreditsCallbacks

/** Asks for the card's security code; Ok hands the typed code to the host screen's onCvvSubmitted. */
class SecurityCodeDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val input = EditText(requireContext())
        // Accepts digits only and masks them as they are typed.
        input.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        return AlertDialog.Builder(requireContext())
            .setTitle(br.com.renvavex.plataformamobc.R.string.security_code_hint)
            .setView(input)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                (activity as? BuyCreditsCallbacks)?.onCvvSubmitted(input.text.toString())
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    fun display(manager: FragmentManager, tag: String) = show(manager, tag)
}
