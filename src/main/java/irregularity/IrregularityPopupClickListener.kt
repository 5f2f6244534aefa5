/*
 * Handles the irregularity popup's buttons: opening the payments screen for a result, flipping a
 * hint between accepted and refused states, starting a payment, or dismissing the popup. The
 * payment path reads the irregularity token from the stored user's popup data. It then sends a PIX
 * or debit request through the activity's presenters after a connectivity check, or defers to the
 * activity's submitCardPayment. Card payments with a dynamic security code open a dialog fragment
 * instead. The activity's ready flag is shared state that the hint toggle reads and then inverts,
 * so each tap shows the opposite look. Errors are reported through showError.
 */
package irregularity

import android.app.Activity
import android.content.Intent
import android.support.v4.media.session.b_2
import android.util.Log
import android.view.View
import app.config.RequestCodes
import app.config.VehicleTimerHelper
import app.keys.PaymentType
import app.ui.callback.PaymentOptionsFragment
import androidx.core.content.ContextCompat
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.ui.activities.irregularity.IrregularityPopupActivity
import br.com.renvavex.plataformamobc.ui.activities.payments.PaymentsActivity
import api.request.PixPaymentRequest
import debit.DebitPaymentRequest

// Actions: 0 opens the payment method screen, 1 toggles the hint, 2 pays, any other closes the popup.
class IrregularityPopupClickListener(
    private val activity: IrregularityPopupActivity,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                with(activity) {
                    startActivityForResult(
                        Intent(this, PaymentsActivity::class.java),
                        RequestCodes.M
                    )
                }
            }
            1 -> {
                with(activity) {
                    // The current ready value picks the look before it is flipped. When ready is
                    // true, the back button is shown with the refused text and close icon. When
                    // false, the button is hidden and the accepted text appears with the check
                    // icon.
                    binding.backButton.setVisibility(if (ready) View.VISIBLE else View.GONE)
                    binding.hintText.text = getString(
                        if (ready) R.string.operation_recused else R.string.operation_accepted
                    )
                    val resourceResult = if (ready)
                        R.drawable.ic_close_circular
                    else
                        R.drawable.ic_check_circular_menu
                    // Only the bottom slot gets the drawable; the left, top and right slots are
                    // cleared with null.
                    binding.hintText.setCompoundDrawablesWithIntrinsicBounds(
                        null, null, null,
                        ContextCompat.getDrawable(activity, resourceResult)
                    )
                    // Inverting last makes taps alternate. For example, starting from false, the
                    // first tap shows accepted and sets ready to true, and the second shows
                    // refused and sets it back to false.
                    ready = !ready
                }
            }
            2 -> {
                with(activity) {
                    // Every payment branch uses the token from the stored user's popup
                    // irregularity, not one held by the activity. The debit branch rebuilds the
                    // same expression inline.
                    val irregularityToken = "${appPreferenceHelper.user?.irregularityPopup?.irregularity?.irregularityToken}"
                    // A type not listed below goes straight to submitCardPayment with an empty
                    // second argument. This is the same call CARD makes when its security code is
                    // not dynamic.
                    when (paymentType) {
                        PaymentType.PIX -> {
                            b_2.d(binding.btResumeRegularizeNow, false)
                            val pixRequestHelper = PixPaymentRequest(
                                userToken =
                                    if (appPreferenceHelper.userToken == "") appPreferenceHelper.accessToken else appPreferenceHelper.userToken,
                                globalId = appPreferenceHelper.user?.globalId ?: "",
                                productToken = irregularityToken
                            )

                            try {
                                if (VehicleTimerHelper.isNetworkConnected(activity)) {
                                    pixPresenter.requestPixPayment(pixRequestHelper)
                                } else {
                                    // Failures here go through showError, and this listener never
                                    // resets loading in its catch blocks.
                                    showError(VehicleTimerHelper.createGenericError(activity))
                                }
                            } catch (e: Exception) {
                                Log.e("Plataforma", "Error: ", e)
                                showError(VehicleTimerHelper.createDefaultError(activity))
                            }
                        }
                        PaymentType.CARD -> {
                            // Comparing with == true treats a null option or a null flag as false,
                            // so both cases submit directly. Only a dynamic security code opens
                            // PaymentOptionsFragment under the isSecurityCodeDynamic tag, and this
                            // listener submits nothing in that case.
                            if (selectedPaymentOption?.isSecurityCodeDynamic == true) {
                                PaymentOptionsFragment().show(
                                    supportFragmentManager,
                                    "isSecurityCodeDynamic"
                                )
                            } else {
                                submitCardPayment(irregularityToken, "")
                            }
                        }
                        PaymentType.DEBIT -> {
                            // The request is stored in the activity's paymentHelper and read back
                            // with !! for the presenter call. The document and card fields use the
                            // same empty-string fallbacks as the detail screen's debit request.
                            paymentHelper = DebitPaymentRequest(
                                cpf =
                                    if (appPreferenceHelper.cnpj == "") appPreferenceHelper.cpf else appPreferenceHelper.cnpj,
                                globalId = appPreferenceHelper.user?.globalId ?: "",
                                cardId = selectedPaymentOption?.token ?: "",
                                irregularityToken = "${appPreferenceHelper.user?.irregularityPopup?.irregularity?.irregularityToken}"
                            )

                            // The connectivity check and the presenter call are both inside the
                            // try, so an exception from either is logged and shown as the default
                            // error.
                            try {
                                if (VehicleTimerHelper.isNetworkConnected(activity)) {
                                    debitPresenter.requestProfileRefresh(paymentHelper!!)
                                } else {
                                    showError(VehicleTimerHelper.createGenericError(activity))
                                }
                            } catch (e: Exception) {
                                Log.e("Plataforma", "Error: ", e)
                                showError(VehicleTimerHelper.createDefaultError(activity))
                            }
                        }
                        else -> {
                            submitCardPayment(irregularityToken, "")
                        }
                    }
                }
            }
            else -> {
                with(activity) {
                    // Before finishing, addressInput is made visible and an empty Intent is
                    // returned, so the caller's result handling sees RESULT_CANCELED.
                    binding.addressInput.setVisibility(View.VISIBLE)
                    setResult(Activity.RESULT_CANCELED, Intent())
                    finish()
                }
            }
        }
    }
}
