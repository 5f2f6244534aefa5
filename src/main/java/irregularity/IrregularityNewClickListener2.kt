/*
 * Handles taps on the irregularity detail screen. It either launches the payments screen for a
 * result, or builds a payment request and hands it to one of the activity's presenters. The
 * request is built from the activity's stored preferences, its selected payment option and its
 * current irregularity. Every payment branch checks connectivity first and reports a generic error
 * through onError when offline. Any exception thrown during that check or the presenter call is
 * logged and turned into the default error instead. The debit request is written to an activity
 * field rather than a local, so the activity still holds it after the click returns.
 */
package irregularity

import android.content.Intent
import android.support.v4.media.session.b_2
import android.util.Log
import android.view.View
import app.config.RequestCodes
import app.config.VehicleTimerHelper
import app.keys.PaymentType
import br.com.renvavex.plataformamobc.ui.activities.irregularity.IrregularityNewDetailActivity
import br.com.renvavex.plataformamobc.ui.activities.payments.PaymentsActivity
import payment.session.PaymentSession
import api.request.PixPaymentRequest
import debit.DebitPaymentRequest

// Action 0 opens the payment method screen; any other action pays with the selected payment type.
class IrregularityNewClickListener2(
    private val activity: IrregularityNewDetailActivity,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                with(activity) {
                    // Because the screen is started for a result, its outcome is delivered to the
                    // detail activity, not to this listener.
                    startActivityForResult(
                        Intent(this, PaymentsActivity::class.java),
                        RequestCodes.M
                    )
                }
            }
            else -> {
                with(activity) {
                    // selectedPaymentType picks the branch: DEBIT and PIX each have their own
                    // presenter, and every other type goes to the general payment presenter with
                    // its code sent as ppi.
                    when (selectedPaymentType) {
                        PaymentType.DEBIT -> {
                            // The document field sends the CNPJ unless it is an empty string, in
                            // which case the CPF is sent. A missing user or payment option becomes
                            // an empty globalId or cardId.
                            cachedHelper = DebitPaymentRequest(
                                cpf =
                                    if (appPreferenceHelper.cnpj == "") appPreferenceHelper.cpf else appPreferenceHelper.cnpj,
                                globalId = appPreferenceHelper.user?.globalId ?: "",
                                cardId = selectedPaymentOption?.token ?: "",
                                irregularityToken = "${currentIrregularity.irregularityToken}"
                            )

                            // The connectivity check and the presenter call share one try block,
                            // so an exception from either is logged under the Plataforma tag and
                            // shown as the default error.
                            try {
                                if (VehicleTimerHelper.isNetworkConnected(activity)) {
                                    debitPresenter.requestProfileRefresh(cachedHelper!!)
                                } else {
                                    onError(VehicleTimerHelper.createGenericError(activity))
                                }
                            } catch (e: Exception) {
                                Log.e("Plataforma", "Error: ", e)
                                onError(VehicleTimerHelper.createDefaultError(activity))
                            }
                        }
                        PaymentType.PIX -> {
                            val irregularityToken = "${currentIrregularity.irregularityToken}"
                            b_2.d(binding.btResumeRegularizeNow, false)
                            // PIX sends a token instead of a document and card. That token is
                            // userToken when it is non-empty, otherwise accessToken, and the
                            // irregularity token goes out as productToken.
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
                                    onError(VehicleTimerHelper.createGenericError(activity))
                                }
                            } catch (e: Exception) {
                                Log.e("Plataforma", "Error: ", e)
                                onError(VehicleTimerHelper.createDefaultError(activity))
                                // Unlike the debit and general catch blocks, this one also calls
                                // showLoading(false) after reporting the error.
                                showLoading(false)
                            }
                        }
                        else -> {
                            val irregularityToken = "${currentIrregularity.irregularityToken}"
                            b_2.d(binding.btResumeRegularizeNow, false)
                            // Carries the same document, user and card fields as the debit
                            // request, plus the payment type's code as ppi. The presenter receives
                            // it only when the device is online.
                            val paymentRequest = PaymentSession(
                                cpf =
                                    if (appPreferenceHelper.cnpj == "") appPreferenceHelper.cpf else appPreferenceHelper.cnpj,
                                globalId = appPreferenceHelper.user?.globalId ?: "",
                                cardId = selectedPaymentOption?.token ?: "",
                                irregularityToken = irregularityToken,
                                ppi = selectedPaymentType.code
                            )

                            try {
                                if (VehicleTimerHelper.isNetworkConnected(activity)) {
                                    generalPaymentPresenter.requestNotificationData(paymentRequest)
                                } else {
                                    onError(VehicleTimerHelper.createGenericError(activity))
                                }
                            } catch (e: Exception) {
                                Log.e("Plataforma", "Error: ", e)
                                onError(VehicleTimerHelper.createDefaultError(activity))
                            }
                        }
                    }
                }
            }
        }
    }
}
