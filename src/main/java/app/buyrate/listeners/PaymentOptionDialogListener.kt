/*
 * Applies a payment option confirmed in a dialog to one of three hosts, chosen by mode: 0 is the
 * buy-confirmation screen, 1 its map variant, and any other value the payments screen. Each branch
 * casts host to its own activity type, so mode and host must agree or the cast throws. Every
 * branch follows the same rule. A result code other than RESULT_OK applies the option, marks the
 * method with "C" and dismisses the dialog. RESULT_OK shows the failed-to-add-card toast instead.
 */
package app.buyrate.listeners

import android.app.Activity
import android.content.DialogInterface
import android.widget.Toast
import base.BaseActivity
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.PaymentOption
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyZaeActivity
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyZaeMapActivity
import br.com.renvavex.plataformamobc.ui.activities.payments.PaymentsActivity

class PaymentOptionDialogListener(
    val resultCode: Int,
    val host: BaseActivity,
    val paymentOption: PaymentOption,
    val mode: Int
) :
    DialogInterface.OnClickListener {


    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (mode) {
            0 -> {
                val activity = host as ConfirmNewBuyZaeActivity
                if (resultCode != Activity.RESULT_OK) {
                    ConfirmNewBuyZaeActivity.paymentMethodCode = "C"
                    paymentOption.let {
                        // A missing token becomes an empty payment code.
                        activity.paymentCode = it.token ?: ""
                        activity.binding.paymentOptionLabel.text =
                            "${it.title} - ${ConfirmNewBuyZaeActivity.paymentTypeLabels[activity.paymentType.index]}"
                        activity.showPaymentOption(resultCode, it)
                        dialog?.dismiss()
                    }
                } else BaseActivity.showToast(activity, activity.getString(R.string.failed_to_add_credit_card), Toast.LENGTH_SHORT)
            }
            1 -> {
                val activity = host as ConfirmNewBuyZaeMapActivity
                if (resultCode != Activity.RESULT_OK) {
                    ConfirmNewBuyZaeMapActivity.paymentMethodCode = "C"
                    paymentOption.let {
                        activity.paymentCode = it.token ?: ""
                        // Unlike mode 0, the map screen also turns its arrow and shows the buy
                        // button.
                        activity.rotateArrow(activity.binding.tvArrowDown, true)
                        activity.binding.footerView.text =
                            "${it.title} - ${ConfirmNewBuyZaeMapActivity.paymentTypeLabels[activity.paymentType.index]}"
                        activity.showPaymentOption(resultCode, it)
                        activity.setBuyButtonVisible(true)
                        dialog?.dismiss()
                    }
                } else BaseActivity.showToast(activity, activity.getString(R.string.failed_to_add_credit_card), Toast.LENGTH_SHORT)
            }
            else -> {
                val activity = host as PaymentsActivity
                if (resultCode != Activity.RESULT_OK) {
                    PaymentsActivity.selectedPaymentId = "C"
                    // description is changed in place on the passed option. It gets the
                    // pending-payment label for the type's index, or the saved-cards text when
                    // that entry is null.
                    paymentOption.apply {
                        description += " - " +
                                (PaymentsActivity.pendingPayments[activity.paymentType.index] ?: activity.getString(R.string.saved_cards))
                    }
                    activity.setPaymentResult(resultCode, paymentOption)
                    dialog?.dismiss()
                    // The payments screen closes after handing the option back through
                    // setPaymentResult.
                    activity.finish()
                } else BaseActivity.showToast(activity, activity.getString(R.string.failed_to_add_credit_card), Toast.LENGTH_SHORT)
            }
        }
    }
}
