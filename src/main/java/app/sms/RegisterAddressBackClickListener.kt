/*
 * Handles two buttons of the address screen by mode: 0 goes back, and any other mode submits when
 * formValid is true or else shows a fill-all-fields toast.
 */
package app.sms

import android.view.View
import base.BaseActivity
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.ui.activities.register.RegisterAddressActivity

class RegisterAddressBackClickListener(val activity: RegisterAddressActivity, val mode: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        val registerAddressActivityVar = this.activity
        if (this.mode != 0) {
            if (registerAddressActivityVar.formValid) {
                registerAddressActivityVar.submitForm()
            } else {
                val string = registerAddressActivityVar.getString(R.string.register_address_activity_fill_all_fields)
                // The form is left unchanged, so the user has to complete the fields and tap
                // again.
                BaseActivity.showToast(registerAddressActivityVar, string, 0)
            }
            return
        }
        registerAddressActivityVar.onBackPressed()
    }
}
