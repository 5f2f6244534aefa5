/*
 * Routes clicks on the buy-confirmation screen to one action, chosen by the actionId given at
 * construction. Each action works directly on the activity's binding, its fields and its companion
 * state. The payment and rates panels are toggled by flags on the activity, and opening the
 * payment panel also clears the rates flag. The amount picker fills the shared savedCards list and
 * passes the raw amounts to ChoiceDialogListener, so the label order must match the index order.
 * Any actionId outside 0 to 6 starts payment.
 */
package app.buyrate.listeners

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog.Builder
import app.datetime.DateTimeParser.Companion.createPaymentFragment
import dialogs.SecurityCodeDialog
import dialogs.DialogDismissListener
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyZaeActivity
import br.com.renvavex.plataformamobc.ui.activities.registercard.RegisterCardActivity

class ConfirmBuyZaeClickListener(val activity: ConfirmNewBuyZaeActivity, private val actionId: Int) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        val zaeActivity = activity
        // Ids 4 and 5 both go back, and 7 or any other unlisted id pays.
        when (actionId) {
            0 -> showRateInformation(zaeActivity)
            1 -> refillWalletRenvavex(zaeActivity)
            2 -> showPaymentOptions(zaeActivity)
            3 -> showRates(zaeActivity)
            4 -> zaeActivity.onBackPressed()
            5 -> zaeActivity.onBackPressed()
            6 -> showDefaultBuyAmounts(zaeActivity)
            else -> performPayment(zaeActivity)
        }
    }

    private fun showRateInformation(activity: ConfirmNewBuyZaeActivity) {
        val builder = Builder(activity)
        builder.setTitle(activity.getString(R.string.zae_info_title))
        builder.setMessage(
            activity.appPreferenceHelper.user?.walletRenvavex?.help
        )
        builder.setPositiveButton(activity.getString(R.string.action_ok), DialogDismissListener(18))
        builder.show()
    }

    private fun refillWalletRenvavex(activity: ConfirmNewBuyZaeActivity) {
        // The new intent replaces the activity's own intent before launch, and the result comes
        // back to the activity with request code 2.
        activity.intent = Intent(activity, RegisterCardActivity::class.java)
        activity.startActivityForResult(activity.intent, 2)
    }

    private fun showPaymentOptions(activity: ConfirmNewBuyZaeActivity) {
        // The buy button is hidden whether the panel opens or closes. In this listener, only
        // showRates shows it again.
        activity.setBuyButtonVisible(false)
        activity.binding.languageValue.visibility = View.GONE

        // Each click flips paymentPending, so the same action both opens and closes the panel.
        activity.paymentPending = !activity.paymentPending
        if (activity.paymentPending) {
            activity.binding.paymentLayout.visibility = View.VISIBLE
            activity.binding.ratesLayout.visibility = View.GONE
            activity.binding.vehicleLayout.visibility = View.GONE
            activity.binding.languageValue.visibility = View.GONE
            // Resetting ratesLoaded makes the next showRates click open the rates panel instead of
            // closing it.
            activity.ratesLoaded = false
            activity.rotate_AntiClockwise(activity.binding.logoZae)
            activity.binding.paymentLayout.startAnimation(activity.slideOutAnimation)
        } else {
            activity.binding.paymentLayout.visibility = View.GONE
            activity.rotate_Clockwise(activity.binding.logoZae)
            activity.binding.paymentLayout.startAnimation(activity.slideInAnimation)
        }
    }

    private fun showRates(activity: ConfirmNewBuyZaeActivity) {
        // Same toggle as the payment panel, but driven by ratesLoaded.
        activity.ratesLoaded = !activity.ratesLoaded
        if (activity.zaeRate == null) {
            activity.setBuyButtonVisible(false)
        }

        if (activity.ratesLoaded) {
            activity.binding.ratesLayout.visibility = View.VISIBLE
            activity.rotate_AntiClockwise(activity.binding.logoRate)
            activity.binding.ratesLayout.startAnimation(activity.slideOutAnimation)
            activity.setBuyButtonVisible(false)
        } else {
            activity.binding.ratesLayout.visibility = View.GONE
            activity.rotate_Clockwise(activity.binding.logoRate)
            activity.binding.ratesLayout.startAnimation(activity.slideInAnimation)
            // On close, the buy button appears only if a rate is chosen: with zaeRate null it
            // stays hidden.
            activity.setBuyButtonVisible(activity.zaeRate != null)
        }
    }

    /**
     * The shared savedCards list is cleared and refilled on every call, so opening the picker again
     * shows each label once.
     */
    private fun showDefaultBuyAmounts(activity: ConfirmNewBuyZaeActivity) {
        //Load Default Amounts
        val defaultBuyAmounts = arrayListOf("5", "10", "15", "20", "25", "0")
        ConfirmNewBuyZaeActivity.savedCards.clear()
        // The last entry ("0") gets its own label below
        for (i in 0 until defaultBuyAmounts.size - 1) {
            // Labels for 5, 10, 15, 20 and 25 get the currency prefix, so savedCards index i
            // matches defaultBuyAmounts[i], and the dialog's which maps straight to an amount.
            ConfirmNewBuyZaeActivity.savedCards.add(activity.resources.getString(R.string.system_default_currency_prefix_value, defaultBuyAmounts[i]))
        }
        ConfirmNewBuyZaeActivity.savedCards.add(activity.resources.getString(R.string.zae_choose_amount_option))

        val builder = MaterialAlertDialogBuilder(activity, 0)
            .setTitle(activity.getString(R.string.zae_default_amount_option))
        builder.setMessage(activity.getString(R.string.app_select))
        // With a null listener, OK only dismisses the dialog. The choice is already applied by
        // ChoiceDialogListener when an item is tapped.
        builder.setPositiveButton(activity.getString(R.string.action_ok), null)
        builder.setSingleChoiceItems(
            ConfirmNewBuyZaeActivity.savedCards.toTypedArray<CharSequence>(),
            ConfirmNewBuyZaeActivity.defaultAmount.toInt(),
            ChoiceDialogListener(defaultBuyAmounts, activity)
        )
        builder.show()
    }

    private fun performPayment(activity: ConfirmNewBuyZaeActivity) {
        val selectedOption = activity.selectedPaymentOption
        // Only an explicit false skips the security code. A null selection or a dynamic code opens
        // SecurityCodeDialog instead.
        if (selectedOption?.isSecurityCodeDynamic == false) {
            // With a static security code, the payment fragment is built directly from the chosen
            // rate, vehicle and payment option and is shown under its own tag.
            val fragment = createPaymentFragment(activity.zaeRate, activity.vehicle, activity.selectedPaymentOption)
            fragment.show(activity.supportFragmentManager, fragment.tag)
        } else {
            SecurityCodeDialog().apply {
                targetFragment
                show(activity.supportFragmentManager, "isSecurityCodeDynamic")
            }
        }
    }

}
