/*
 * Sends a click on LoginCredentialsActivity to one action, picked by the selector fixed at
 * construction, so one class can serve several of the screen's views.
 */
package api.callbacks

import android.content.Intent
import android.view.View
import br.com.renvavex.plataformamobc.ui.activities.createaccount.FlagActivity
import br.com.renvavex.plataformamobc.ui.activities.login.LoginCredentialsActivity
import br.com.renvavex.plataformamobc.ui.activities.login.NewPasswordActivity

class LoginCredentialsClickListener(private val activity: LoginCredentialsActivity, private val selector: Int): View.OnClickListener {
    override fun onClick(v: View?) {
        // Selector 0 opens FlagActivity for a result, 1 empties the password field, 2 opens
        // NewPasswordActivity, 3 goes back, and any other value runs submitLogin.
        when(selector) {
            0 -> {
                // The result comes back to LoginCredentialsActivity under request code 3.
                activity.startActivityForResult(Intent(activity, FlagActivity::class.java), 3)
            }
            1 -> {
                activity.binding.passwordInput.setText("")
            }
            2 -> {
                activity.startActivity(Intent(activity, NewPasswordActivity::class.java))
            }
            3 -> {
                activity.onBackPressed()
            }
            else -> {
                activity.submitLogin()
            }
        }
    }

}
