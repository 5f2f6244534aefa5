/*
 * Dispatches the SMS screen's clicks by mode: 0 opens CreateAccountActivity carrying the phone and
 * default country, 1 and 2 show text dialogs from string resources, 3 goes back, and any other
 * value submits the entered code.
 */
package app.sms

import android.os.Bundle
import android.view.View
import br.com.renvavex.plataformamobc.ui.activities.createaccount.CreateAccountActivity
import br.com.renvavex.plataformamobc.ui.activities.register.RegisterSmsActivity

// The SMS screen's members under the names this listener uses.
private val RegisterSmsActivity.countryDefault get() = defaultCountry
private fun RegisterSmsActivity.submitCode() = submitSmsCode()

class RegisterSmsClickListener(val activity: RegisterSmsActivity, val mode: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        val registerSmsActivityVar = this.activity
        when (this.mode) {
            0 -> {
                val bundle = Bundle()
                // The bundle keys are literal strings, so whatever reads this bundle has to use
                // exactly these spellings.
                bundle.putString("phone", registerSmsActivityVar.phone)
                bundle.putParcelable("countryDefault", registerSmsActivityVar.countryDefault)
                registerSmsActivityVar.openActivity(bundle, CreateAccountActivity::class.java)
            }
            1 -> {
                // Modes 1 and 2 differ only in which string resource fills the dialog.
                val string = registerSmsActivityVar.getString(2131952562)
                registerSmsActivityVar.showTextDialog(string)
            }
            2 -> {
                val string = registerSmsActivityVar.getString(2131952564)
                registerSmsActivityVar.showTextDialog(string)
            }
            3 -> {
                registerSmsActivityVar.onBackPressed()
            }
            else -> {
                // Every mode from 4 upward, and any negative mode, submits the code.
                registerSmsActivityVar.submitCode()
            }
        }
    }
}
