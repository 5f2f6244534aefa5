/*
 * Reacts to edits in form fields across several screens and dialogs. The listener is cast to the
 * class that matches the type, and the branch then updates that class's enable flag, validity flag
 * or list filter. Only onTextChanged does any work, since the before and after callbacks do
 * nothing for every type. The type must match the listener's real class, because each cast is
 * unchecked and a mismatch throws ClassCastException on the first keystroke. Most branches treat
 * any non-blank text as valid, and one requires exactly six characters.
 */
package app.forms

import app.ui.callback.CardFormViewModel
import app.ui.callback.NewPasswordDialogFragment
import app.ui.callback.VerificationViewModel
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import br.com.renvavex.plataformamobc.ui.activities.createaccount.FlagActivity
import br.com.renvavex.plataformamobc.ui.activities.elderly.ElderlyActivity
import br.com.renvavex.plataformamobc.ui.activities.login.NewPasswordActivity
import br.com.renvavex.plataformamobc.ui.activities.promotionalcode.PromotionalCodeActivity
import br.com.renvavex.plataformamobc.ui.activities.register.RegisterPhoneActivity
import br.com.renvavex.plataformamobc.ui.activities.registercard.RegisterCardActivity
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import app.cytador.ChooseBikeFragment
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.DialogAction

// The screens' form state under the names this watcher uses.
private val br.com.renvavex.plataformamobc.ui.activities.register.RegisterPhoneActivity.phoneValid get() = validated
/**
 * Maps the dialog's form flag onto its atom property, so the watcher can call set on it.
 */
private val app.ui.callback.NewPasswordDialogFragment.isFormValid get() = atom
private fun app.ui.callback.NewPasswordDialogFragment.updateConfirmButton() = refresh()
/**
 * Forwards to setAcceptEnabled, which the card-form branch uses to toggle its button.
 */
private fun app.ui.callback.CardFormViewModel.setButtonEnabled(enabled: Boolean) = setAcceptEnabled(enabled)

class TextChangeWatcher(
    val listener: View.OnCreateContextMenuListener,
    val type : Int
) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        when(type) {
            else -> {}
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        when(type) {
            else -> {}
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when(type) {
            0 -> {
                val b = listener as PromotionalCodeActivity
                // Blank means empty or whitespace only, so "  " leaves sending disabled, and a
                // null s also counts as blank.
                val isEnabled = !s.isNullOrBlank()
                b.sendEnabled = isEnabled
                val binding = b.binding
                val button = binding.btSend as MaterialButton
                android.support.v4.media.session.b_2.e(button, isEnabled)
            }
            1 -> {
                val b = listener as RegisterPhoneActivity
                val enabled = !s.isNullOrBlank()
                // The flag is set before updateButtonState so that the refresh reads the new
                // value.
                b.phoneValid.set(enabled)
                b.updateButtonState()
            }
            2 -> {
                val b = listener as RegisterCardActivity
                val enabled = !s.isNullOrBlank()
                b.formReady = enabled
                b.updateButtonState()
            }
            3 -> {
                val b = listener as VerificationViewModel
                val editText = (b.binding!!.inputLayout as TextInputLayout).editText
                // The length comes from the layout's edit text rather than from s, and is 0 when
                // there is no edit text or no text.
                val length = editText?.text?.length ?: 0
                // Exactly six characters validate the code, so five or seven both leave it
                // invalid.
                if (length == 6) {
                    b.codeValid.set(true)
                } else {
                    b.codeValid.set(false)
                }
                b.updateButtonState()
            }
            4 -> {
                val b = listener as NewPasswordDialogFragment
                val enabled = !s.isNullOrBlank()
                b.isFormValid.set(enabled)
                b.updateConfirmButton()
            }
            5 -> {
                val b = listener as CardFormViewModel
                if (!s.isNullOrBlank()) {
                    b.setButtonEnabled(true)
                } else {
                    b.setButtonEnabled(false)
                }
            }
            6 -> {
                val b = listener as ChooseBikeFragment
                // Each keystroke refilters the station list with the whole current text, and a
                // null s becomes the string "null".
                b.cytaDorAdapter.stationFilter.filter(s.toString())
            }
            7 -> {
                val b = listener as FlagActivity
                // The safe call skips filtering while countryFilter is null.
                b.flagAdapter.countryFilter?.filter(s.toString())
            }
            8 -> {
                val b = listener as MaterialDialog
                val length = s.toString().length

                var disable = false
                // When empty input is not allowed, a length of 0 disables the positive button, so
                // clearing the field greys it out.
                if (!b.builder.inputAllowEmpty) {
                    disable = length == 0

                    b.getActionButton(DialogAction.POSITIVE).isEnabled = !disable
                }
                // When inputMinMax exists, it is hidden, and the tint and the positive button are
                // recomputed from disable, overriding the earlier setting.
                if (b.inputMinMax != null) {
                    b.inputMinMax.visibility = View.GONE
                    disable =
                        (disable && (length == 0)) || (length < -1)
                    b.inputEditText?.backgroundTintList = android.content.res.ColorStateList.valueOf(if (!disable) b.builder.widgetColor else 0)
                    b.getActionButton(DialogAction.POSITIVE).isEnabled = !disable
                }
            }
            9 -> {
                val b = listener as ElderlyActivity
                val isEnabled = !s.isNullOrBlank()
                b.sendEnabled = isEnabled
                val binding = b.binding
                val button = binding.btSend as MaterialButton
                android.support.v4.media.session.b_2.e(button, isEnabled)
            }
            else -> {
                // Any type outside 0 to 9 is treated as the new-password screen.
                val b = listener as NewPasswordActivity
                val enabled = !s.isNullOrBlank()
                b.formValid.set(enabled)
                b.updateConfirmButton()
            }
        }
    }
}
