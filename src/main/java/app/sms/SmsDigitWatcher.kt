/*
 * Drives the SMS code entry with one watcher per digit field, chosen by mode. After every edit the
 * activity's login button state is refreshed, and for modes 0 to 4 a field holding exactly one
 * character hands focus to the next digit field, so typing moves through the code in order. The
 * last mode, and any unexpected one, only refreshes the button. Deleting a field back to empty
 * leaves the focus where it is.
 */
package app.sms

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import databinding.ActivityRegisterSmsBinding
import br.com.renvavex.plataformamobc.ui.activities.register.RegisterSmsActivity

// The SMS screen's digit fields under the names this watcher uses.
private val ActivityRegisterSmsBinding.digit2 get() = etDigit2
private val ActivityRegisterSmsBinding.digit3 get() = etDigit3
private val ActivityRegisterSmsBinding.digit4 get() = etDigit4
private val ActivityRegisterSmsBinding.digit5 get() = etDigit5
private val ActivityRegisterSmsBinding.digit6 get() = etDigit6

class SmsDigitWatcher(val activity: RegisterSmsActivity, val mode: Int) : TextWatcher {
    /**
     * In each branch the button state is refreshed before any focus move, so it already sees the
     * new text.
     */
    override fun afterTextChanged(editable: Editable?) {
        val registerSmsActivity = this.activity
        when (this.mode) {
            0 -> {
                registerSmsActivity.updateLoginButtonState()
                // The length must be exactly 1: typing 7 into an empty field moves on, while a
                // field left holding two characters keeps focus.
                if (editable != null && editable.length == 1) {
                    val binding: ActivityRegisterSmsBinding = registerSmsActivity.binding
                    (binding.digit2 as EditText).requestFocus()
                }
            }
            1 -> {
                registerSmsActivity.updateLoginButtonState()
                if (editable != null && editable.length == 1) {
                    val binding: ActivityRegisterSmsBinding = registerSmsActivity.binding
                    (binding.digit3 as EditText).requestFocus()
                }
            }
            2 -> {
                registerSmsActivity.updateLoginButtonState()
                if (editable != null && editable.length == 1) {
                    val binding: ActivityRegisterSmsBinding = registerSmsActivity.binding
                    (binding.digit4 as EditText).requestFocus()
                }
            }
            3 -> {
                registerSmsActivity.updateLoginButtonState()
                if (editable != null && editable.length == 1) {
                    val binding: ActivityRegisterSmsBinding = registerSmsActivity.binding
                    (binding.digit5 as EditText).requestFocus()
                }
            }
            4 -> {
                registerSmsActivity.updateLoginButtonState()
                if (editable != null && editable.length == 1) {
                    val binding: ActivityRegisterSmsBinding = registerSmsActivity.binding
                    (binding.digit6 as EditText).requestFocus()
                }
            }
            else -> registerSmsActivity.updateLoginButtonState()
        }
    }

    /**
     * Only afterTextChanged does work; this and onTextChanged are empty.
     */
    override fun beforeTextChanged(s: CharSequence?, i: Int, i7: Int, i8: Int) {
    }

    override fun onTextChanged(s: CharSequence?, i: Int, i7: Int, i8: Int) {
    }
}
