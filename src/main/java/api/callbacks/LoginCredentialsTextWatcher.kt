/*
 * Keeps LoginCredentialsActivity's login button in step with typing. onTextChanged updates the
 * activity flag that the selector picks, and every branch then calls updateLoginButtonState, so
 * the button state is worked out again from the current flags. afterTextChanged and
 * beforeTextChanged do nothing for any selector.
 */
package api.callbacks

import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.ui.activities.login.LoginCredentialsActivity

class LoginCredentialsTextWatcher(private val activity: LoginCredentialsActivity, private val selector: Int): TextWatcher {
    override fun afterTextChanged(p0: Editable?) {
        when(selector) {
            0 -> {
            }
            1 -> {
            }
            2 -> {
            }
            else -> {
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        when(selector) {
            0 -> {
            }
            1 -> {
            }
            2 -> {
            }
            else -> {
            }
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (selector) {
            0 -> {
                // Text that is only whitespace counts as blank, so typing "  " sets phoneValid to
                // false, the same as an empty field.
                activity.phoneValid.set(!s.isNullOrBlank())
                activity.updateLoginButtonState()
            }
            1 -> {
                // The same blank rule sets loginEnabled, so clearing the field turns it off at
                // once.
                activity.loginEnabled = !s.isNullOrBlank()
                activity.updateLoginButtonState()
            }
            2 -> {
                // Selector 2 changes no flag. It only works out the button state again from the
                // flags already set.
                activity.updateLoginButtonState()
            }
            else -> {
                activity.apply {
                    if (s.isNullOrBlank() || !Patterns.EMAIL_ADDRESS.matcher(binding.tieEmail.text.toString()).matches()) {
                        binding.tieEmail.error = getString(R.string.email_invalid)
                        formReady = false
                    } else {
                        // formReady is set to true here and reset to false above, so a later
                        // invalid email clears it.
                        formReady = true
                    }
                    // This runs after formReady is set in either branch, so the button sees the
                    // new value.
                    updateLoginButtonState()
                }
            }
        }
    }

}
