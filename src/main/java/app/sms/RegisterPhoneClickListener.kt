/*
 * Dispatches the phone screen's clicks by mode: 0 opens FlagActivity for a result, 1 clears the
 * phone field, 2 goes back, and any other value calls the activity's submit.
 */
package app.sms

import android.content.Intent
import android.view.View
import br.com.renvavex.plataformamobc.ui.activities.createaccount.FlagActivity
import br.com.renvavex.plataformamobc.ui.activities.register.RegisterPhoneActivity
import com.google.android.material.textfield.TextInputEditText
import app.databinding.ActivityRegisterPhoneBinding

// The phone screen's field and submit under the names this listener uses.
private val ActivityRegisterPhoneBinding.phoneInput get() = tieditTelefone
private fun RegisterPhoneActivity.submitPhone() = submit()

class RegisterPhoneClickListener(val activity: RegisterPhoneActivity, val mode: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        val registerPhoneActivityVar = this.activity
        when (this.mode) {
            0 -> {
                // The chosen result returns through the activity's onActivityResult under request
                // code 3.
                registerPhoneActivityVar.startActivityForResult(Intent(registerPhoneActivityVar, FlagActivity::class.java), 3)
            }
            1 -> {
                // Setting empty text is an ordinary edit, so any text watchers on the phone field
                // fire as they would for typing.
                val binding: ActivityRegisterPhoneBinding = registerPhoneActivityVar.binding
                (binding.phoneInput as TextInputEditText).setText("")
            }
            2 -> {
                registerPhoneActivityVar.onBackPressed()
            }
            else -> {
                registerPhoneActivityVar.submitPhone()
            }
        }
    }
}
