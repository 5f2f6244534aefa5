/*
 * Routes a checked-state change to one of several screens, chosen by the kind passed in with the
 * target. Each branch casts the target and writes the new state into that screen's fields or
 * views. Some branches then ask the screen to re-check a button. The private extensions below only
 * rename binding slots and model properties so the branches can read them, and keep no state. A
 * kind with no branch of its own, including 3, falls through to the login-credentials branch, and
 * a target of the wrong type throws ClassCastException.
 */
package app.sms

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.ContextCompat
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ZaeRateActivity
import br.com.renvavex.plataformamobc.ui.activities.login.LoginActivity
import br.com.renvavex.plataformamobc.ui.activities.login.LoginCredentialsActivity
import br.com.renvavex.plataformamobc.ui.activities.register.RegisterAccountActivity
import br.com.renvavex.plataformamobc.ui.activities.registercard.RegisterCardActivity
import app.ui.callback.TermsDialogFragment
import com.google.android.material.chip.Chip
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import app.adapter.BikeAdapter
import app.ui.binding.ActivityRegisterCardBinding
import br.com.renvavex.plataformamobc.R
import app.prefs.PreferenceStore
import bindings.PresenterSession
import br.com.renvavex.plataformamobc.data.models.Rate
import br.com.renvavex.plataformamobc.data.models.Rates
import br.com.renvavex.plataformamobc.data.models.Vehicle

// The rate screen's binding slots (its rate list and empty view), the vehicle's GPS rates, the
// stored rates and the rate adapter's update under the names this listener uses.
private val PresenterSession.rateList get() = fourth
private val PresenterSession.emptyView get() = second
private fun Vehicle.getRatesGPS() = ratesGPS
private fun Vehicle.getType() = type
private fun PreferenceStore.getRate() = rate
private fun Rates.getZaeRates() = zaeRates
private fun Rate.getType() = type
private fun BikeAdapter.updateData(data: List<*>) = setData(data)
// The card screen's optional security code: its input and the layout around it.
private val ActivityRegisterCardBinding.optionalInput get() = tieditSecurityCode
private val ActivityRegisterCardBinding.optionalInputLayout: View get() = root.findViewById(R.id.tilSecurityCode)

/**
 * target is cast to the class that kind selects. Kind 0 expects RegisterAccountActivity, 1
 * RegisterCardActivity, 2 TermsDialogFragment, 4 ZaeRateActivity, 5 LoginActivity, and any
 * other value LoginCredentialsActivity.
 */
class CheckChangeAction(val target: Any, val kind: Int) : CompoundButton.OnCheckedChangeListener {
    // buttonView is never read, so only checked and the kind decide what happens.
    override fun onCheckedChanged(buttonView: CompoundButton, checked: Boolean) {
        when (kind) {
            0 -> {
                val self = target as RegisterAccountActivity
                val isChecked = checked
                // The state is stored before updateSubmitButton so the button check sees the new
                // value; ClickAction kind 2 also reads showDefaultIcon before it submits.
                self.showDefaultIcon = if (isChecked) true else false
                self.updateSubmitButton()
            }
            1 -> {
                val self = target as RegisterCardActivity
                val isChecked = checked
                val b = self.binding
                // Checked clears the field and hides its layout (INVISIBLE)
                val visible = if (isChecked) (b.optionalInput as TextInputEditText).let {
                    it.setText("")
                    4
                } else 0
                (b.optionalInputLayout as TextInputLayout).setVisibility(visible)
            }
            2 -> {
                val self = target as TermsDialogFragment
                val isChecked = checked
                // accepted is set before updateAcceptButton so the dialog's button follows the new
                // state.
                self.accepted = isChecked
                self.updateAcceptButton()
            }
            4 -> {
                val self = target as ZaeRateActivity
                val isChecked = checked
                // Checked shows the filtered rate list; unchecked hands control back to the
                // activity's refreshRates.
                if (isChecked) {
                    val vehicleType = self.vehicle
                    // These flavors take the rates from the vehicle itself
                    val ratesFilteredByType =
                        if ("caraguatatuba" == "saopaulo"
                            || "caraguatatuba" == "fortaleza"
                            || "caraguatatuba" == "braganca"
                        ) {
                            // The !! throws NullPointerException when the activity has no vehicle
                            // or the vehicle's GPS rates are null.
                            vehicleType?.getRatesGPS()!!
                        } else {
                            // Keeps only the stored zone rates whose type equals the vehicle's
                            // type. The !! throws if the stored rate or its zaeRates is null.
                            // Example: stored types A, B, A with a vehicle of type A leave two
                            // rates.
                            self.appPreferenceHelper.getRate()?.getZaeRates()!!.filter { rate -> rate.getType().equals(self.vehicle?.getType()) }
                        }
                    // An empty result hides the list and shows the empty view; the adapter keeps
                    // its previous data in that case.
                    if (ratesFilteredByType.isNotEmpty()) {
                        (self.binding.rateList as RecyclerView).setVisibility(View.VISIBLE)
                        (self.binding.emptyView as ConstraintLayout).setVisibility(View.GONE)
                        // The rates are copied into a new ArrayList, so the adapter does not
                        // receive the filtered list itself.
                        self.adapter.updateData(ArrayList(ratesFilteredByType))
                    } else {
                        (self.binding.rateList as RecyclerView).setVisibility(View.GONE)
                        (self.binding.emptyView as ConstraintLayout).setVisibility(View.VISIBLE)
                    }
                } else {
                    self.refreshRates()
                }
            }
            5 -> {
                val self = target as LoginActivity
                val isChecked = checked
                // Unchecked masks the password; checked shows it through
                // HideReturnsTransformationMethod. The toggle's text color switches between two
                // color resource IDs.
                if (!isChecked) {
                    (self.binding.senhaInput as TextInputEditText).setTransformationMethod(PasswordTransformationMethod.getInstance())
                    (self.binding.toggleView as CheckBox).setTextColor(ContextCompat.getColor(self, 2131099829))
                } else {
                    (self.binding.senhaInput as TextInputEditText).setTransformationMethod(HideReturnsTransformationMethod.getInstance())
                    (self.binding.toggleView as CheckBox).setTextColor(ContextCompat.getColor(self, 2131100919))
                }
            }
            else -> {
                // The same show and hide logic as kind 5, applied to LoginCredentialsActivity's
                // password field and checkbox.
                val self = target as LoginCredentialsActivity
                val isChecked = checked
                if (!isChecked) {
                    (self.binding.passwordInput as TextInputEditText).setTransformationMethod(PasswordTransformationMethod.getInstance())
                    (self.binding.showPasswordCheckBox as CheckBox).setTextColor(ContextCompat.getColor(self, 2131099829))
                } else {
                    (self.binding.passwordInput as TextInputEditText).setTransformationMethod(HideReturnsTransformationMethod.getInstance())
                    (self.binding.showPasswordCheckBox as CheckBox).setTextColor(ContextCompat.getColor(self, 2131100919))
                }
            }
        }
    }
}
