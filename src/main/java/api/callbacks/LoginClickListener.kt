/*
 * Sends a click on LoginActivity to one action, picked by the selector fixed at construction, so
 * one listener class can serve several of the screen's views.
 */
package api.callbacks

import android.content.Intent
import android.view.View
import br.com.renvavex.plataformamobc.ui.activities.createaccount.FlagActivity
import br.com.renvavex.plataformamobc.ui.activities.login.LoginActivity
import br.com.renvavex.plataformamobc.ui.activities.login.NewPasswordActivity

class LoginClickListener(private val activity: LoginActivity, private val selector: Int): View.OnClickListener {
    override fun onClick(v: View?) {
        // Selector 0 opens FlagActivity for a result, 1 clears the password, 2 opens
        // NewPasswordActivity, 3 goes back, and any other value, negative ones included, starts
        // attemptLogin.
        when(selector) {
            0 -> {
                // The result comes back to LoginActivity under request code 3.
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
                activity.attemptLogin()
            }
        }
    }

}
