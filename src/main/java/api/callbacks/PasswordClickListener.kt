/*
 * Handles the two buttons on NewPasswordActivity: type 0 opens FlagActivity to pick a country, and
 * any other value submits the contact the user entered, with the type key that OptionClickListener
 * stored.
 */
package api.callbacks

import android.content.Intent
import android.view.View
import br.com.renvavex.plataformamobc.ui.activities.createaccount.FlagActivity
import br.com.renvavex.plataformamobc.ui.activities.login.NewPasswordActivity
import com.dorlemex.documentdetector.controller.utils.a_2

class PasswordClickListener(
    val activity: NewPasswordActivity,
    val type: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                // Request code 3 tags the result that comes back from FlagActivity.
                activity.startActivityForResult(Intent(activity, FlagActivity::class.java), 3)
            }
            else -> {
                // Email addresses are sent as typed, while phone and CPF input first goes through
                // a_2.e0. If the edit text is null, Kotlin's toString on the null text yields the
                // string "null".
                activity.submitNewPassword(
                    if (activity.selectedTypeName == "EMAIL") {
                        activity.binding.inputContact.editText?.text.toString()
                    } else {
                        a_2.e0(activity.binding.inputContact.editText?.text.toString())
                    }, activity.selectedTypeName
                )
            }
        }
    }
}
