/*
 * Handles taps on the confirm-purchase screen and routes them to a payment flow. Modes 0 and 1
 * just finish the activity with result 2; any other mode needs a chosen paymentCode and then picks
 * a flow from the ordinal of paymentType. The network flows pass the buy button and false to b_2.e
 * and build a request from the account token, the profile globalId and a credit or open-rate
 * token. Once connectivity is confirmed, they hand that request to one of the activity's
 * presenters. Replies arrive through those presenters, not here.
 */
package app.buycredits

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Color
import android.support.v4.media.session.b_2
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import app.util.CommonUtils
import api2.AuthTokens
import br.com.renvavex.plataformamobc.ui.activities.buycredits.ConfirmBuyCreditsActivity
import androidx.core.content.ContextCompat
import com.google.android.material.button.MaterialButton
import config.OpenRateClients
import debit.DebitRequest
import debit.OpenRateDebitRequest
import dialogs.SecurityCodeDialog
import app.config.VehicleTimerHelper
import obmerix.ObmeRixPaymentRequest
import api.request.PixPaymentRequest

class ConfirmBuyCreditsClickListener(
    val activity: ConfirmBuyCreditsActivity,
    val mode: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            0 -> activity.finishWithResult(2)
            1 -> activity.finishWithResult(2)
            else -> {
                // With no payment option picked, the option panel flashes instead of paying.
                if (activity.paymentCode.isEmpty()) {
                    animateError()
                } else {

                    // Payment option is chosen by the ordinal of the selected payment type
                    when (activity.paymentType.ordinal) {
                        // Ordinal 0 with code "C" goes to the card flow; any other code under
                        // ordinal 0 takes the auth request.
                        0 -> if (activity.paymentCode == "C") openCardPayment() else doAuthPayment()
                        1 -> {
                            openObmeRix()
                        }
                        2 -> {
                            createPixQr()
                        }
                        3 -> openCardPayment()
                        // Ordinal 4, or anything above 5, matches no branch and the tap is
                        // ignored.
                        5 -> payWithDebit()
                    }
                }
            }
        }
    }

    private fun openCardPayment() {
        val creditCard = activity.creditCard
        // Only an explicit false skips the dialog: a null card, or a null or true flag, shows the
        // security-code prompt.
        if (creditCard?.isSecurityCodeDynamic == false) {
            // No code is collected in that case, so an empty cvv is passed on.
            callWithDefaults("")
        } else {
            val supportFragmentManager = activity.supportFragmentManager
            val dialog = SecurityCodeDialog()
            dialog.targetFragment
            dialog.display(supportFragmentManager, "isSecurityCodeDynamic")
        }
    }

    private fun callWithDefaults(cvv: String) {
        CommonUtils.callWithDefaults(activity, cvv, null, 2)
    }

    private fun animateError() {
        val v: View = activity.binding.clOptionPay
        val colorFrom = Color.WHITE
        val colorTo = ContextCompat.getColor(activity, 2131099730)
        val colorFrom2 = Color.WHITE
        // Background goes from white to the resource colour and back to white over 1500 ms.
        // ArgbEvaluator makes the ints blend per colour channel, since plain int interpolation
        // would pass through unrelated colours.
        val colorAnim = ObjectAnimator.ofInt(v, "backgroundColor", colorFrom, colorTo, colorFrom2)
        colorAnim.duration = 1500
        colorAnim.setEvaluator(ArgbEvaluator())
        colorAnim.repeatMode = ValueAnimator.REVERSE
        colorAnim.start()

    }
    private fun openObmeRix() {
        val window = activity.window
        // Blocks all touches on the window so a second tap can't start another request; nothing in
        // this class clears the flag.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
        val binding = activity.binding
        b_2.e(binding.btBuyAssinature as MaterialButton, false)
        var obmerixAccount = ""
        // A userToken of "u1" is sent as "u1"; when userToken is empty, accessToken is sent
        // instead.
        obmerixAccount = if (activity.appPreferenceHelper.userToken == "") {
            activity.appPreferenceHelper.accessToken
        } else {
            activity.appPreferenceHelper.userToken
        }
        val profile = activity.appPreferenceHelper.user
        // A missing globalId or creditToken is sent as an empty string rather than failing.
        val request = ObmeRixPaymentRequest(obmerixAccount,
            profile?.globalId?:"",
            activity.valueTag.creditToken?:"")

        try {
            // When offline, no request is sent and a generic error is shown.
            if (VehicleTimerHelper.isNetworkConnected(activity)) {
                activity.obmeRixPresenter.buyCredits(request)

            } else {
                activity.showError(VehicleTimerHelper.createGenericError(activity))
            }
        } catch (AnyError: Exception) {
            Log.e("Plataforma", "Error: ", AnyError)
            activity.showError(VehicleTimerHelper.createDefaultError(activity))
        }
    }

    private fun createPixQr() {
        val window = activity.window
        // Same touch block as the ObmeRix flow, kept until something else clears it.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )

        val binding = activity.binding
        b_2.e(binding.btBuyAssinature as MaterialButton, false)
        val profile = activity.appPreferenceHelper.user
        val user_global_id = profile?.globalId ?: ""
        // Same account choice as the ObmeRix flow: userToken unless it is empty, then accessToken.
        val request = PixPaymentRequest(
            if (activity.appPreferenceHelper.userToken == "") {
                activity.appPreferenceHelper.accessToken
            } else {
                activity.appPreferenceHelper.userToken
            },
            user_global_id,
            activity.valueTag.creditToken?:""
        )
        try {
            if (VehicleTimerHelper.isNetworkConnected(activity)) {
                activity.pixPresenter.requestPixPayment(request)

            } else {
                activity.showError(VehicleTimerHelper.createGenericError(activity))
            }
        } catch (AnyError: Exception) {
            Log.e("Plataforma", "Error: ", AnyError)
            activity.showError(VehicleTimerHelper.createDefaultError(activity))
        }
    }

    private fun doAuthPayment() {
        val window = activity.window
        window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
        val binding = activity.binding
        b_2.e(binding.btBuyAssinature as MaterialButton, false)
        var tokenKatcotaria = ""
        val profile = activity.appPreferenceHelper.user
        val user_global_id = profile?.globalId ?: ""
        var obmerixAccount = ""
        obmerixAccount = if (activity.appPreferenceHelper.userToken == "") {
            activity.appPreferenceHelper.accessToken
        } else {
            activity.appPreferenceHelper.userToken
        }
        // An open rate on the activity takes precedence: its openRatesToken is used (empty if
        // null), otherwise the credit token from valueTag.
        tokenKatcotaria = if (activity.openRate != null) {
            activity.openRate?.openRatesToken ?: ""
        } else {
            activity.valueTag.creditToken ?: ""
        }
        val request = AuthTokens(obmerixAccount, user_global_id, tokenKatcotaria)
        try {
            if (VehicleTimerHelper.isNetworkConnected(activity)) {
                // The auth payment is sent as a subscription-status request on boletoPresenter.
                activity.boletoPresenter.requestSubscriptionStatus(request)

            } else {
                activity.showError(VehicleTimerHelper.createGenericError(activity))
            }
        } catch (AnyError: Exception) {
            Log.e("Plataforma", "Error: ", AnyError)
            activity.showError(VehicleTimerHelper.createDefaultError(activity))
        }
    }

    private fun payWithDebit() {
        val binding = activity.binding
        // Unlike the other network flows, no touch block is set here.
        b_2.e(binding.btBuyAssinature as MaterialButton, false)
        val profile = activity.appPreferenceHelper.user
        val user_global_id = profile?.globalId ?: ""
        val currentFocus = activity.currentFocus
        // Hides the soft keyboard when a view holds focus, using that view's window token.
        if (currentFocus != null) {
            val inputMethodManager = activity.getSystemService("input_method") as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(currentFocus.windowToken, 0)
        }
        val openRate = activity.openRate
        // Only one request is stored on the activity per call: openRateDebitRequest when an open
        // rate exists, debitRequest otherwise. The dispatch below reads it back from there.
        if (openRate != null) {
            // toString on a nullable value turns a null token or card id into the text "null"
            // rather than failing.
            val openRatesToken = openRate.openRatesToken.toString()
            val account = if (activity.appPreferenceHelper.userToken == "") {
                activity.appPreferenceHelper.accessToken
            } else {
                activity.appPreferenceHelper.userToken
            }
            val cardId = activity.creditCard?.id.toString()
            activity.openRateDebitRequest = OpenRateDebitRequest(account, user_global_id, cardId, openRatesToken)
        } else {
            // Amount and ticket count are sent as their string forms.
            val amount = activity.value.toString()
            val quantity = activity.ticket.toString()
            val account = if (activity.appPreferenceHelper.userToken == "") {
                activity.appPreferenceHelper.accessToken
            } else {
                activity.appPreferenceHelper.userToken
            }
            val cardId = activity.creditCard?.id.toString()
            val token = activity.valueTag.creditToken ?: ""
            activity.debitRequest = DebitRequest(
                amount,
                cardId,
                account,
                user_global_id,
                quantity = quantity,
                token = token
            )
        }
        try {
            if (VehicleTimerHelper.isNetworkConnected(activity)) {
                // Clients without open rate use the plain debit request
                if (!OpenRateClients.isClient1() && !OpenRateClients.isClient2() &&
                    !OpenRateClients.isClient3() && !OpenRateClients.isClient4() &&
                    !OpenRateClients.isClient5() && !OpenRateClients.isClient6() &&
                    !OpenRateClients.isClient7() && !OpenRateClients.isClient8()
                ) {
                    // Precondition: debitRequest must have been built above, which happens only
                    // when openRate is null; a null here throws, and the catch reports it as the
                    // default error.
                    activity.debitPresenter.requestDebit(activity.debitRequest!!)
                } else {
                    // Likewise, requestOpenRateDebit needs openRateDebitRequest, which is built
                    // only when openRate is set.
                    activity.debitPresenter.requestOpenRateDebit(activity.openRateDebitRequest!!)
                }
            } else {
                activity.showError(VehicleTimerHelper.createGenericError(activity))
            }
        } catch (AnyError: Exception) {
            Log.e("Plataforma", "Error: ", AnyError)
            activity.showError(VehicleTimerHelper.createDefaultError(activity))
        }
    }
}
