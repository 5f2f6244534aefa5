/*
 * Checks a password against a set of rules each time the watched text changes. It reads the
 * password and its confirmation from a ViewBinding through the provider functions. Each rule's
 * result goes to its own icon setter as a green check or a red cross drawable, and the combined
 * result goes to validityCallback. The watcher keeps no state between calls, so every change
 * triggers a full recheck of both fields.
 */
package unnamed

import android.text.Editable
import android.text.TextWatcher
import br.com.renvavex.plataformamobc.R
import androidx.viewbinding.ViewBinding

class PasswordWatcher(
    val target: ViewBinding,
    val passwordProvider: (ViewBinding) -> Any?,
    val confirmPasswordProvider: (ViewBinding) -> Any?,
    val lengthIconSetter: (ViewBinding, Int) -> Unit,
    val uppercaseIconSetter: (ViewBinding, Int) -> Unit,
    val lowercaseIconSetter: (ViewBinding, Int) -> Unit,
    val specialCharIconSetter: (ViewBinding, Int) -> Unit,
    val numberIconSetter: (ViewBinding, Int) -> Unit,
    val matchIconSetter: (ViewBinding, Int) -> Unit,
    val invalidCharsIconSetter: (ViewBinding, Int) -> Unit,
    val validityCallback: (Boolean) -> Unit

) : TextWatcher {

    override fun beforeTextChanged(p1: CharSequence?, p2: Int, p3: Int, p4: Int) {}

    override fun onTextChanged(p1: CharSequence?, p2: Int, p3: Int, p4: Int) {}

    override fun afterTextChanged(editable: Editable?) {
        // Both providers must return a String. Any other value, including null, makes the cast
        // throw.
        val password = passwordProvider(target) as String
        val confirmPassword = confirmPasswordProvider(target) as String

        // An empty password sets every icon to 0 and reports invalid without running the rules.
        if (password.isEmpty()) {
            lengthIconSetter(target, 0)
            uppercaseIconSetter(target, 0)
            lowercaseIconSetter(target, 0)
            specialCharIconSetter(target, 0)
            numberIconSetter(target, 0)
            matchIconSetter(target, 0)
            invalidCharsIconSetter(target, 0)

            validityCallback(false)
            return
        }

        val hasMinLength = password.length >= 8
        val hasUppercase = password.any { it.isUpperCase() }
        val hasLowercase = password.any { it.isLowerCase() }
        // Only these six characters count as special. For example, "Abcdef1!" passes every rule
        // when the confirmation matches. "Abcdef1%" fails both the special-character rule and the
        // invalid-character rule.
        val hasSpecialChar = password.any { it in "!@#\$*?" }
        val hasNumber = password.any { it.isDigit() }
        val passwordsMatch = password == confirmPassword && password.isNotEmpty()

        // '%' and '&' are not allowed in a password
        val containsInvalidChars = password.any { it in "%&" }

        lengthIconSetter(target, if (hasMinLength) R.drawable.ic_check_green else R.drawable.ic_incorrect_vermelho)
        uppercaseIconSetter(target, if (hasUppercase) R.drawable.ic_check_green else R.drawable.ic_incorrect_vermelho)
        lowercaseIconSetter(target, if (hasLowercase) R.drawable.ic_check_green else R.drawable.ic_incorrect_vermelho)
        specialCharIconSetter(target, if (hasSpecialChar) R.drawable.ic_check_green else R.drawable.ic_incorrect_vermelho)
        numberIconSetter(target, if (hasNumber) R.drawable.ic_check_green else R.drawable.ic_incorrect_vermelho)
        matchIconSetter(target, if (passwordsMatch) R.drawable.ic_check_green else R.drawable.ic_incorrect_vermelho)

        // This icon is inverted compared with the others: a cross appears when a forbidden
        // character is present.
        invalidCharsIconSetter(target, if (containsInvalidChars) R.drawable.ic_incorrect_vermelho else R.drawable.ic_check_green)

        val isValid = hasMinLength && hasUppercase && hasLowercase && hasSpecialChar && hasNumber && passwordsMatch && !containsInvalidChars
        validityCallback(isValid)
    }
}
