/*
 * Reacts to a checkbox on the create-account form, chosen by the action code given at
 * construction. Action 0 switches the password field between masked and visible text and recolors
 * its label. Any other action stores the optional choice as a boolean plus an "S" or "N" value,
 * then asks the activity to refresh.
 */
package createaccount.listeners

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.widget.CompoundButton
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.ui.activities.createaccount.CreateAccountActivity
import androidx.core.content.ContextCompat

class CreateAccountCheckListener(
    private val activity: CreateAccountActivity,
    private val action: Int
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (action) {
            0 -> {
                // Unchecked masks the password and greys the label. Checked shows the plain text
                // and gives the label the primary color. This branch never calls refresh.
                if (!isChecked) {
                    activity.binding.content.tiePassword.transformationMethod =
                        PasswordTransformationMethod.getInstance()
                    activity.binding.content.showPasswordLabel.setTextColor(
                        ContextCompat.getColor(activity, R.color.gray))
                } else {
                    activity.binding.content.tiePassword.transformationMethod =
                        HideReturnsTransformationMethod.getInstance()
                    activity.binding.content.showPasswordLabel.setTextColor(
                        ContextCompat.getColor(activity, R.color.colorPrimary))
                }
            }

            else -> {
                // optionChecked and optionValue are always set together. The submit branch in
                // CreateAccountClickListener reads optionChecked.
                if (isChecked) {
                    activity.optionChecked = true
                    activity.optionValue = "S"
                } else {
                    activity.optionChecked = false
                    activity.optionValue = "N"
                }
                activity.refresh()
            }
        }
    }
}
