/*
 * One watcher class serves every field of the sign-up form, with mode choosing at construction
 * which handler onTextChanged calls. Each handler stores whether its field counts as filled in a
 * flag on the activity and then calls updateSubmitButton, so the button reflects all flags
 * together. The name handler also switches the name text size at an 18-character boundary, and the
 * email handler checks the text against the platform email pattern and sets an error message when
 * it fails.
 */
package app.sms

import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.widget.EditText
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.ui.activities.register.RegisterAccountActivity
import app.ui.binding.RegisterAccountBinding

// The sign-up form's fields under the names this watcher uses.
private val RegisterAccountBinding.nameText get() = tieName
private val RegisterAccountBinding.emailInput get() = tieEmail

class RegisterAccountTextWatcher(val activity: RegisterAccountActivity, val mode: Int) : TextWatcher {
    private fun onTextChanged_name(charSequence: CharSequence?) {
        val registerAccountActivityVar = this.activity
        // Blank or null counts as unfilled, so a name of only spaces does not count; the flag is
        // set before the size change below.
        registerAccountActivityVar.nameFilled = !charSequence.isNullOrBlank()
        registerAccountActivityVar.updateSubmitButton()
        // Long names are shown with a smaller text size
        if (charSequence?.length!! > 18) {
            // Example: a 19-character name takes verticalSpacing as its text size, while 18
            // characters or fewer take horizontalMargin.
            registerAccountActivityVar.binding.nameText.setTextSize(registerAccountActivityVar.verticalSpacing)
        } else {
            registerAccountActivityVar.binding.nameText.setTextSize(registerAccountActivityVar.horizontalMargin)
        }
    }

    private fun onTextChanged_email(charSequence: CharSequence?) {
        val registerAccountActivityVar = this.activity
        if (charSequence != null && !charSequence.isBlank()) {
            val emailInput: EditText = registerAccountActivityVar.binding.emailInput
            // The pattern is matched against the field's current text rather than the charSequence
            // argument.
            if (Patterns.EMAIL_ADDRESS.matcher(emailInput.text.toString()).matches()) {
                registerAccountActivityVar.emailFilled = true
                registerAccountActivityVar.updateSubmitButton()
                return
            }
        }
        // Reached for blank text and for any pattern mismatch, so the error is set again on every
        // such keystroke; nothing here clears it once the address matches.
        registerAccountActivityVar.binding.emailInput.setError(registerAccountActivityVar.getString(R.string.create_account_activity_email_error))
        registerAccountActivityVar.emailFilled = false
        registerAccountActivityVar.updateSubmitButton()
    }

    private fun onTextChanged_dob(charSequence: CharSequence?) {
        val registerAccountActivityVar = this.activity
        registerAccountActivityVar.dobFilled = !charSequence.isNullOrBlank()
        registerAccountActivityVar.updateSubmitButton()
    }

    private fun onTextChanged_nationality(charSequence: CharSequence?) {
        val registerAccountActivityVar = this.activity
        // isBrazil becomes true for any non-blank nationality text, whatever that text is.
        registerAccountActivityVar.isBrazil = !charSequence.isNullOrBlank()
        registerAccountActivityVar.updateSubmitButton()
    }

    private fun onTextChanged_password(charSequence: CharSequence?) {
        val registerAccountActivityVar = this.activity
        registerAccountActivityVar.passwordFilled = !charSequence.isNullOrBlank()
        registerAccountActivityVar.updateSubmitButton()
    }

    /**
     * Neither confirmation mode changes a flag; both only refresh the submit button.
     */
    private fun onTextChanged_passwordConfirmation(charSequence: CharSequence?) {
        this.activity.updateSubmitButton()
    }

    private fun onTextChanged_passwordConfirmation1(charSequence: CharSequence?) {
        this.activity.updateSubmitButton()
    }

    override fun afterTextChanged(editable: Editable?) {
    }

    override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
    }

    override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
        // Mode 0 is name, 1 and 2 the confirmation handlers, 3 email, 4 nationality, 5 password,
        // and any other value date of birth.
        when (this.mode) {
            0 -> onTextChanged_name(charSequence)
            1 -> onTextChanged_passwordConfirmation(charSequence)
            2 -> onTextChanged_passwordConfirmation1(charSequence)
            3 -> onTextChanged_email(charSequence)
            4 -> onTextChanged_nationality(charSequence)
            5 -> onTextChanged_password(charSequence)
            else -> onTextChanged_dob(charSequence)
        }
    }
}
