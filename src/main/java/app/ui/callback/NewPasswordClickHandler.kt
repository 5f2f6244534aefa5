/*
 * Reads all its state from the dialog at click time: the binding, selectedValue and the host
 * activity. It must therefore fire only while the dialog's view exists and the dialog is attached
 * to a NewPasswordActivity; otherwise binding!! or the cast throws.
 */
package app.ui.callback

import android.content.Intent
import android.view.View
import br.com.renvavex.plataformamobc.ui.activities.createaccount.FlagActivity
import br.com.renvavex.plataformamobc.ui.activities.login.NewPasswordActivity
import com.dorlemex.documentdetector.controller.utils.a_2
import com.google.android.material.textfield.TextInputLayout

/**
 * The CPF recovery dialog's clicks, as PasswordClickListener does them on the screen: kind 0 opens
 * the country picker (request code 3, which the dialog's result handler matches), any other kind
 * submits the entered contact under the chosen option's type through the screen.
 */
class NewPasswordClickHandler(
    val dialog: NewPasswordDialogFragment,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        // kind is fixed at construction, so each handler instance always performs the same one of
        // the two actions.
        when (kind) {
            0 -> dialog.startActivityForResult(Intent(dialog.requireContext(), FlagActivity::class.java), 3)
            else -> {
                // Reads the contact from the badge view's edit text at click time and stores the
                // chosen type on the screen before submitting. The text is sent as typed when the
                // type is EMAIL; for any other type, such as CELULAR, it first goes through
                // a_2.e0.
                val text = (dialog.binding!!.badgeView as TextInputLayout).editText?.text.toString()
                // The answer goes on as the chosen contact's (NewPasswordCallback reads the screen's type).
                (dialog.requireActivity() as NewPasswordActivity).selectedTypeName = dialog.selectedValue
                (dialog.requireActivity() as NewPasswordActivity).submitNewPassword(
                    if (dialog.selectedValue == "EMAIL") text else a_2.e0(text),
                    dialog.selectedValue
                )
            }
        }
    }
}
