/*
 * Keeps the login form in step with the login type chosen in the spinner.
 */
package listeners

import android.view.View
import android.widget.AdapterView
import br.com.renvavex.plataformamobc.ui.activities.login.LoginCredentialsActivity

/**
 * The login screen's login type spinner (kind 1): the chosen option becomes the login type, only
 * its input (phone, CPF or e-mail) is shown, and the login button is checked again.
 */
class LoginView(private val activity: LoginCredentialsActivity, private val kind: Int) :
    AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        with(activity) {
            // getOrNull gives null when the options are missing or the position is past their end;
            // the label then falls back to an empty string.
            val option = appPreferenceHelper.configuration.loginTypeOptions?.getOrNull(position)
            selectedLoginType = option
            loginType = option?.label ?: ""
            // Each input is shown only when its own type name equals the chosen label; the three
            // checks are independent of one another.
            binding.tieditTelefone.visibility =
                if (loginType == phoneLoginType) View.VISIBLE else View.GONE
            binding.tieCpf.visibility = if (loginType == cpfLoginType) View.VISIBLE else View.GONE
            binding.tieEmail.visibility = if (loginType == emailLoginType) View.VISIBLE else View.GONE
            // Runs last, so the button state sees the new login type and the inputs already
            // switched.
            updateLoginButtonState()
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) = Unit
}
